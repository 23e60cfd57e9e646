/*
 * Checks the local ActiveAndroid models. ContentData's save replaces a row that has the same cid,
 * a tap on an EventsAdapter row stores that event and signals its handler, and Questions returns
 * only a chapter's unlocked questions. The first two tests start MainActivity for the setup it
 * performs. The third initializes ActiveAndroid itself with just the four question-bank model
 * classes.
 */
package in.elvedex.sjd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Select;
import com.drarivik.data.model.Chapters;
import com.drarivik.data.model.ModuleQuestions;
import com.drarivik.data.model.ModuleTest;
import com.drarivik.data.model.Questions;

import in.elvedex.sjd.adapter.EventsAdapter;
import in.elvedex.sjd.data.model.ContentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static in.elvedex.sjd.Helper.idle;
import static in.elvedex.sjd.Helper.main;
import static org.junit.Assert.assertEquals;

/** The local models over the ActiveAndroid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void contentDataSavedTwiceWithOneCidIsOneRowWithTheLastValues() {
        // The activity is discarded; starting it gives the ready ActiveAndroid database that this
        // test writes to.
        main();
        ContentData first = new ContentData();
        first.cid = 1;
        first.heading = "Fair";
        first.save();
        ContentData second = new ContentData();
        // This row has the same cid as the first, so saving it must overwrite that row instead of
        // adding one.
        second.cid = 1;
        second.heading = "Yatra";
        second.desc = "To Pandharpur";
        second.save();
        List<ContentData> rows = new Select().from(ContentData.class).execute();
        assertEquals(1, rows.size());
        assertEquals("Yatra", rows.get(0).heading);
        assertEquals("To Pandharpur", ContentData.getContent().desc);
    }

    @Test
    public void anEventsRowTapStoresThatEventAndSendsMessageOne() {
        MainActivity activity = main();
        final List<Integer> received = new ArrayList<>();
        // The handler runs on the main looper and records each message's what value; messages
        // arrive only when the looper runs, which idle does below.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
            }
        };
        String[] none = {null, null};
        // The arrays are parallel: index i of each one describes row i, so row 1 is the second
        // event.
        EventsAdapter adapter = new EventsAdapter(activity, none, new String[]{"a.jpg", "b.jpg"}, new String[]{"Fair", "Yatra"},
                new String[]{"Stalls", "To Pandharpur"}, new String[]{"1 May", "2 June"}, handler);
        // getView builds row 1 outside any list layout, and performClick runs its click listener
        // directly.
        adapter.getView(1, null, new ListView(activity)).performClick();
        idle();
        ContentData stored = ContentData.getContent();
        assertEquals("Yatra", stored.heading);
        assertEquals("To Pandharpur", stored.desc);
        assertEquals("2 June", stored.date);
        assertEquals("b.jpg", stored.img);
        // One tap must deliver exactly one message, whose what value is 1.
        assertEquals(1, received.size());
        assertEquals(1, (int) received.get(0));
    }

    @Test
    public void questionsOfAChapterAreItsUnlockedOnesAndChaptersKeepTheirPresetId() {
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(Chapters.class, Questions.class, ModuleQuestions.class, ModuleTest.class).create());
        // Chapters are created with explicit ids 5 and 7, and getChapter(7L) at the end relies on
        // them.
        Chapters one = new Chapters(5L, "One");
        one.save();
        Chapters two = new Chapters(7L, "Two");
        two.save();
        String[] titles = {"q1", "q2", "q3", "q4"};
        Chapters[] chapters = {one, one, two, one};
        String[] locks = {"no", "yes", "no", "no"};
        // q1, q2 and q4 belong to chapter one and q3 to chapter two; only q2 is locked, with yes.
        for (int i = 0; i < titles.length; i++) {
            Questions question = new Questions(chapters[i], titles[i], "a", "b", "c", "d", 1);
            question.lock = locks[i];
            question.save();
        }
        // Of chapter one's three questions, the locked q2 is dropped, which leaves two, expected
        // in the order q1 then q4.
        List<Questions> selected = Questions.getSelectedChapter(one);
        assertEquals(2, selected.size());
        assertEquals("q1", selected.get(0).question);
        assertEquals("q4", selected.get(1).question);
        // Reading the chapter title through the question checks that the link resolves to the
        // saved Chapters row.
        assertEquals("One", selected.get(1).chapters.chapterTitle);
        assertEquals("Two", Chapters.getChapter(7L).chapterTitle);
    }
}
