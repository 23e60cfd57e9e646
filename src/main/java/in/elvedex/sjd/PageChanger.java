/*
 * Lets a caller switch the visible page by key and optional id; MainActivity implements it.
 */
package in.elvedex.sjd;

public interface PageChanger {
	 public void gotoPage(String page, String id);
	 
}
