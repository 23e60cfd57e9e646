package in.elvedex.sjd.data;

/**
 * Holds no state, and its only constructor takes no arguments.
 */
public class DataManager {
    public DataManager(){

    }
}
