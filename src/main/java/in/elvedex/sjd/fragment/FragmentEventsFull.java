package in.elvedex.sjd.fragment;

/** The detail page of an event: FragmentNewsFull's page over "events". */
public class FragmentEventsFull extends FragmentNewsFull {
    public FragmentEventsFull() {
        node = "events";
    }
}
