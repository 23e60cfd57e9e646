/*
 * Drives MainActivity through its navigation: the start page, the home buttons, the drawer items,
 * the info web pages, a data refresh and a language change. Each test builds the activity with
 * Helper.main and changes page by the route a user would take. It drains the looper so fragment
 * transactions run, then checks the fragment in content_frame against an expected class and
 * action-bar title.
 */
package in.elvedex.sjd;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;

import com.activeandroid.ActiveAndroid;

import in.elvedex.sjd.data.model.ContentData;
import in.elvedex.sjd.fragment.FragmentChat;
import in.elvedex.sjd.fragment.FragmentContact;
import in.elvedex.sjd.fragment.FragmentEvents;
import in.elvedex.sjd.fragment.FragmentFB;
import in.elvedex.sjd.fragment.FragmentFaq;
import in.elvedex.sjd.fragment.FragmentForms;
import in.elvedex.sjd.fragment.FragmentGallery;
import in.elvedex.sjd.fragment.FragmentHome;
import in.elvedex.sjd.fragment.FragmentMessage;
import in.elvedex.sjd.fragment.FragmentMore;
import in.elvedex.sjd.fragment.FragmentNews;
import in.elvedex.sjd.fragment.FragmentUserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import static in.elvedex.sjd.Helper.idle;
import static in.elvedex.sjd.Helper.main;
import static in.elvedex.sjd.Helper.page;
import static in.elvedex.sjd.Helper.show;
import static in.elvedex.sjd.Helper.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomePageWithActiveAndroidReady() {
        MainActivity activity = main();
        assertTrue(page(activity) instanceof FragmentHome);
        // The home page's title is the bare app name; the other pages add a suffix, as the tables
        // below list.
        assertEquals("SJD", title(activity));
        assertTrue(ActiveAndroid.getDatabase().isOpen());
        // A fresh start finds no stored ContentData row.
        assertNull(ContentData.getContent());
    }

    @Test
    public void eachHomeButtonOpensItsPageAndExitFinishes() {
        MainActivity activity = main();
        // Each row holds a home button tag, the fragment class it must show and the title expected
        // afterwards; the contact row keeps the bare title.
        Object[][] buttons = {{"news", FragmentNews.class, "SJD - NEWS"}, {"events", FragmentEvents.class, "SJD - EVENTS"},
                {"chats", FragmentChat.class, "SJD - CHATS"}, {"msg", FragmentMessage.class, "SJD - MESSAGES"},
                {"contact", FragmentContact.class, "SJD"}};
        for (Object[] button : buttons) {
            // Going home before each tap means every button is found on a newly created home view.
            show(activity, "home");
            page(activity).getView().findViewWithTag(button[0]).performClick();
            idle();
            assertEquals(button[1], page(activity).getClass());
            assertEquals(button[2], title(activity));
        }
        show(activity, "home");
        // The exit tag is checked outside the table because it finishes the activity instead of
        // changing the page.
        page(activity).getView().findViewWithTag("exit").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachDrawerItemOpensItsPageAndBackWithTheDrawerOpenOnlyClosesIt() {
        MainActivity activity = main();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        Object[][] items = {{R.id.nav_gallery, FragmentGallery.class, "SJD - GALLERY"},
                {R.id.nav_profile, FragmentUserProfile.class, "SJD - USER PROFILE"},
                {R.id.nav_forms, FragmentForms.class, "SJD - FORMS"}, {R.id.nav_more, FragmentMore.class, "SJD - MORE INFO"},
                {R.id.nav_fb, FragmentFB.class, "SJD - FACEBOOK"}, {R.id.nav_faq, FragmentFaq.class, "SJD - FAQ AND TERMS"},
                {R.id.nav_home, FragmentHome.class, "SJD"}};
        for (Object[] item : items) {
            // The drawer is opened without animation, so the menu action acts on an open drawer in
            // every round.
            drawer.openDrawer(GravityCompat.START, false);
            // performIdentifierAction dispatches the menu item as a tap would, through the
            // navigation view's listener.
            navigation.getMenu().performIdentifierAction((Integer) item[0], 0);
            idle();
            assertEquals(item[1], page(activity).getClass());
            assertEquals(item[2], title(activity));
        }
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, Back must only close it. The activity keeps running and the home
        // page, which the last table row opened, stays in place.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(page(activity) instanceof FragmentHome);
    }

    @Test
    public void eachInfoPageLoadsItsAddressAndUpdateDataShowsAFreshContactPage() {
        MainActivity activity = main();
        // Each row pairs a showPage key with the string resource that holds that page's address.
        Object[][] pages = {{"forms", R.string.forms_url}, {"more", R.string.more_url}, {"fb", R.string.fb_url},
                {"faq", R.string.faq_url}, {"contact", R.string.contact_url}};
        for (Object[] info : pages) {
            show(activity, (String) info[0]);
            WebView web = (WebView) page(activity).getView();
            // getLastLoadedUrl reports the address passed to loadUrl, which FragmentWebPage reads
            // from the same resource.
            assertEquals(activity.getString((Integer) info[1]), shadowOf(web).getLastLoadedUrl());
        }
        // The contact page is kept so the test can check that updateData replaces it with a new
        // instance.
        Object contact = page(activity);
        activity.updateData();
        idle();
        assertTrue(page(activity) instanceof FragmentContact);
        // assertNotSame compares identity, so the page must be the same class but a different
        // object.
        assertNotSame(contact, page(activity));
    }

    @Test
    public void aLanguageChosenFromTheMenuIsSavedAndRestartsTheApp() {
        MainActivity activity = main();
        shadowOf(activity).clickMenuItem(R.id.action_language);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Choosing the item at index 1 must save the language code hi and restart the app from
        // SplashScreen.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("hi", SharedPref.getCurentLanguage(activity));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());

        // A MainActivity built afresh must apply the saved language both to the default Locale and
        // to its own resources configuration.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("hi", restarted.getResources().getConfiguration().locale.getLanguage());
    }
}
