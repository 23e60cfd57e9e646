/*
 * Tests the pages that read the database, end to end. Data is written through Helper.db before or
 * after MainActivity starts, the page is opened with show, and the resulting list, grid or text
 * views are read back. Other tests check members-only access to messages and chat, which branches
 * a page still listens to after it is left, the two-column gallery with its image load, and the
 * profile for signed-out, signed-in and deleted members.
 */
package in.elvedex.sjd;

import android.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.elvedex.sjd.fragment.FragmentEvents;
import in.elvedex.sjd.fragment.FragmentEventsFull;
import in.elvedex.sjd.fragment.FragmentNews;
import in.elvedex.sjd.fragment.FragmentNewsFull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Map;

import static in.elvedex.sjd.Helper.db;
import static in.elvedex.sjd.Helper.idle;
import static in.elvedex.sjd.Helper.main;
import static in.elvedex.sjd.Helper.map;
import static in.elvedex.sjd.Helper.page;
import static in.elvedex.sjd.Helper.read;
import static in.elvedex.sjd.Helper.show;
import static in.elvedex.sjd.Helper.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages over the database: news, events, messages, chat, gallery and profile. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(MainActivity activity) {
        return (ListView) page(activity).getView().findViewById(R.id.listView);
    }

    /** Lists the branch's two items, opens the second and goes back to the list. */
    private static MainActivity listDetailAndBack(String branch, Class<?> listPage, Class<?> detailPage) {
        // Both items are written before main, so the list page's first read already has them; a1
        // has no description.
        db(branch).child("a1").setValue(map("heading", "Fair", "date", "1 May", "author", "Ravi"));
        db(branch).child("a2").setValue(map("heading", "Yatra", "description", "To Pandharpur", "date", "2 June", "author", "Meena"));
        MainActivity activity = main();
        show(activity, branch);
        ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds the row straight from the adapter, and performClick runs its listener as
        // a tap would.
        list.getAdapter().getView(1, null, list).performClick();
        idle();
        View detail = page(activity).getView();
        assertEquals(detailPage, page(activity).getClass());
        assertEquals("Yatra", text(detail, R.id.news_heading));
        assertEquals("To Pandharpur", text(detail, R.id.news_detail));
        // The detail page puts the date and the author on one line, joined by a comma and an
        // Author label.
        assertEquals("2 June, Author : Meena", text(detail, R.id.news_date));
        activity.onBackPressed();
        idle();
        assertEquals(listPage, page(activity).getClass());
        return activity;
    }

    @Test
    public void aNewsItemOpensItsDetailAndBackReturnsToTheList() {
        MainActivity activity = listDetailAndBack("news", FragmentNews.class, FragmentNewsFull.class);
        // A detail key with no node behind it must give an empty heading.
        activity.gotoPage("news_detail", "gone");
        idle();
        assertEquals("", text(page(activity).getView(), R.id.news_heading));
    }

    @Test
    public void anEventOpensItsDetailAndBackReturnsToTheList() {
        listDetailAndBack("events", FragmentEvents.class, FragmentEventsFull.class);
    }

    @Test
    public void membersOnlyMessagesShowToMembersAndATapShowsTheFullMessage() {
        // m1 is open to everyone and m2 is for members only, so a signed-out visitor sees one row.
        db("messages").child("m1").setValue(map("mdate", "1 May", "subject", "Meeting", "description", "All welcome", "onlyForMember", "false"));
        db("messages").child("m2").setValue(map("mdate", "2 May", "subject", "Accounts", "description", "Members only", "onlyForMember", "true"));
        MainActivity activity = main();
        show(activity, "msg");
        assertEquals(1, list(activity).getAdapter().getCount());

        // The page is reopened after signing in, so the member check runs again and a general
        // member sees both rows.
        signIn("member@example.org", "general");
        show(activity, "msg");
        ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Members only", ((TextView) dialog.findViewById(R.id.msgTxt)).getText().toString());

        // Signing in and then deleting the new user's node gives an account with no member record,
        // and it again sees only the open message.
        db("users").child(signIn("new@example.org", "general")).setValue(null);
        show(activity, "msg");
        assertEquals(1, list(activity).getAdapter().getCount());
    }

    @Test
    public void pagesThatWereLeftNoLongerHearTheirBranchAndHearItAgainWhenBack() {
        signIn("member@example.org", "general");
        MainActivity activity = main();
        // Each list page is opened and then left with Back, so each one must stop listening to its
        // branch.
        for (String name : new String[] {"news", "events", "msg", "gallery", "chats"}) {
            show(activity, name);
            activity.onBackPressed();
            idle();
        }
        // gotoPage plus executePendingTransactions replaces show here, so Back comes before the
        // looper has run anything the messages page posted.
        activity.gotoPage("msg", "");
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        show(activity, "news");
        show(activity, "gallery");
        activity.onBackPressed();
        idle();
        // The log is cleared so that only lines caused by the writes below are counted.
        ShadowLog.clear();
        for (String branch : new String[] {"news", "events", "messages", "gallery", "chats"}) {
            // One map carries the keys that each branch's page reads, so the same write works for
            // all five branches.
            db(branch).child("x").setValue(map("heading", "Fair", "onlyForMember", "false", "message", "Hi", "uid", "someone"));
        }
        idle();
        // The news page, which is showing again, must receive the new item as its one row.
        assertEquals(1, list(activity).getAdapter().getCount());
        // The gallery page was left, so the write to gallery must log nothing under its tag.
        assertEquals(0, ShadowLog.getLogsForTag("FragmentGallery").size());
    }

    @Test
    public void aSuperMemberSendsChatMessagesAndOthersOnlyRead() {
        String uid = signIn("chair@example.org", "super");
        MainActivity activity = main();
        // The view is created without running the looper, so the member record has not been read
        // when the first send below is tapped.
        activity.gotoPage("chats", "");
        activity.getSupportFragmentManager().executePendingTransactions();
        ((EditText) page(activity).getView().findViewById(R.id.messageArea)).setText("Too soon");
        page(activity).getView().findViewById(R.id.sendButton).performClick();
        idle();
        View chat = page(activity).getView();
        ((EditText) chat.findViewById(R.id.messageArea)).setText("");
        chat.findViewById(R.id.sendButton).performClick();
        idle();
        // After the early send and the empty send, null shows that the chats branch has no node at
        // all.
        assertEquals(null, read("chats"));

        ((EditText) chat.findViewById(R.id.messageArea)).setText("Meeting at six");
        chat.findViewById(R.id.sendButton).performClick();
        idle();
        // Push keys are generated, so the test takes the only child's value instead of naming its
        // key.
        Map<?, ?> sent = (Map<?, ?>) ((Map<?, ?>) read("chats")).values().iterator().next();
        assertEquals("Meeting at six", sent.get("message"));
        assertEquals("Asha Patil", sent.get("uname"));
        assertEquals(uid, sent.get("uid"));
        // A ts/chats node is also written, with a timestamp no earlier than the message's own, and
        // SharedPref keeps the message's timestamp as the last chat time.
        Map<?, ?> ts = (Map<?, ?>) ((Map<?, ?>) read("ts/chats")).values().iterator().next();
        assertTrue((Long) ts.get("timestamp") >= (Long) sent.get("timestamp"));
        assertEquals(sent.get("timestamp"), SharedPref.getLastChatTs(activity));
        assertEquals(2, ((android.view.ViewGroup) chat.findViewById(R.id.layout1)).getChildCount());

        signIn("member@example.org", "general");
        show(activity, "chats");
        // A general member, and below a signed-in account with no users node, gets the page with
        // the send button gone.
        assertEquals(View.GONE, page(activity).getView().findViewById(R.id.sendButton).getVisibility());
        db("users").child(signIn("new@example.org", "general")).setValue(null);
        show(activity, "chats");
        assertEquals(View.GONE, page(activity).getView().findViewById(R.id.sendButton).getVisibility());
    }

    @Test
    public void theGalleryListsItsItemsInTwoColumns() {
        // A file URI to the logo PNG in the source tree gives Picasso a local image to load; g2
        // has no thumb at all.
        String thumb = new File("src/main/res/drawable/sjdlogo.png").getAbsoluteFile().toURI().toString();
        db("gallery").child("g1").setValue(map("heading", "Temple", "thumb", thumb));
        db("gallery").child("g2").setValue(map("heading", "Procession"));
        MainActivity activity = main();
        show(activity, "gallery");
        RecyclerView grid = (RecyclerView) page(activity).getView();
        // Measuring and laying out the grid at 480 by 800 pixels makes the RecyclerView create and
        // bind the rows that fit.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        assertEquals("Temple", text(grid.getChildAt(0), R.id.gallery_heading));
        assertEquals("Procession", text(grid.getChildAt(1), R.id.gallery_heading));
        ImageView loaded = (ImageView) grid.getChildAt(0).findViewById(R.id.gallery_thumb);
        // Up to ten idle rounds wait for Picasso to replace the placeholder, and the loop stops
        // early once the drawable changes.
        for (int i = 0; i < 10 && shadowOf(loaded.getDrawable()).getCreatedFromResId() == R.drawable.sjdlogo; i++) {
            idle();
        }
        // An image decoded from a file has no placeholder resource id, so this proves the load
        // arrived.
        assertNotEquals(R.drawable.sjdlogo, shadowOf(loaded.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theProfileShowsTheSignedInMemberOrSaysNobodyIs() {
        MainActivity activity = main();
        show(activity, "user");
        assertEquals(activity.getString(R.string.not_signed_in), text(page(activity).getView(), R.id.profile_name));

        String uid = signIn("member@example.org", "general");
        // An empty imageThumb must skip the picture load while the name and the member type still
        // show.
        db("users").child(uid).child("imageThumb").setValue("");
        show(activity, "user");
        assertEquals("Asha Patil", text(page(activity).getView(), R.id.profile_name));
        assertEquals("general", text(page(activity).getView(), R.id.profile_member));

        // An account whose users node has been deleted leaves the name empty, because the profile
        // returns before setting any view.
        db("users").child(signIn("new@example.org", "general")).setValue(null);
        show(activity, "user");
        assertEquals("", text(page(activity).getView(), R.id.profile_name));
    }
}
