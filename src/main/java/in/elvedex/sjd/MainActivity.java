/*
 * Main screen of the app: a navigation drawer and toolbar around a single content frame whose
 * fragment is chosen by a page key. showPage turns a key such as "news" or "events_detail" into
 * one fragment transaction and records the key in topModule, which onBackPressed reads to step
 * back from a detail page to its list. onCreate applies the stored language before inflating the
 * layout, and picking a language in the options dialog restarts through SplashScreen when the
 * language differs. Startup also subscribes to a push topic and loads an interstitial ad that is
 * shown as soon as it arrives.
 */
package in.elvedex.sjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.activeandroid.ActiveAndroid;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import in.elvedex.sjd.adapter.NewsAdapter;
import in.elvedex.sjd.data.model.App;
import in.elvedex.sjd.data.model.ContentData;
import in.elvedex.sjd.data.model.Notifications;
import in.elvedex.sjd.data.model.Profile;
import in.elvedex.sjd.fragment.FragmentChat;
import in.elvedex.sjd.fragment.FragmentContact;
import in.elvedex.sjd.fragment.FragmentEvents;
import in.elvedex.sjd.fragment.FragmentEventsFull;
import in.elvedex.sjd.fragment.FragmentFB;
import in.elvedex.sjd.fragment.FragmentFaq;
import in.elvedex.sjd.fragment.FragmentForms;
import in.elvedex.sjd.fragment.FragmentGallery;
import in.elvedex.sjd.fragment.FragmentHome;
import in.elvedex.sjd.fragment.FragmentMessage;
import in.elvedex.sjd.fragment.FragmentMore;
import in.elvedex.sjd.fragment.FragmentNews;
import in.elvedex.sjd.fragment.FragmentNewsFull;
import in.elvedex.sjd.fragment.FragmentUserProfile;

import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener, PageChanger {

    private static String TAG = "MAIN ACTIVITY";
    FragmentManager manager;
    FragmentHome home;
    FragmentChat chat;
    FragmentNews news;
    FragmentNewsFull newsFull;
    FragmentEvents events;
    FragmentMessage msg;
    FragmentEventsFull eventsFull;
    FragmentGallery gallery;
    FragmentForms forms;
    FragmentMore more;
    FragmentFB fb;
    FragmentFaq faq;
    FragmentUserProfile user;
    FragmentContact contact;
    AlertDialog.Builder builder;
    private NewsAdapter mAdapter;
    private ListView mListView;
    /**
     * Key of the page last shown by showPage (or set by onBackPressed); empty until init shows
     * "home".
     */
    String topModule = "";
    /**
     * Language applied in onCreate, "en" unless SharedPref holds another; languageChange compares
     * the stored choice against it.
     */
    String languageToLoad = "en";
    InMobiInterstitial interstitialAd;
    /**
     * Set to true once an interstitial has loaded.
     */
    Boolean mCanShowAd = false;

    /**
     * PageChanger entry point, which hands the key and id straight to showPage; id is used only by
     * the detail pages.
     */
    public void gotoPage(String page, String id) {
        Log.e("TAG", "gotoPage id=" + id);
        showPage(page, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//set language
        try {
            // An empty stored value is replaced by writing the default "en" back; any exception
            // while reading leaves "en" in use.
            if (!SharedPref.getCurentLanguage(this).equals(null) && !SharedPref.getCurentLanguage(this).equals("")) {
                Log.e("##############", "app not null");
                languageToLoad = SharedPref.getCurentLanguage(this);
            } else {
                Log.e("##############", "app is null");
                SharedPref.setCurrentLanguage(this, languageToLoad);
            }
        } catch (Exception e) {
            Log.e("##############", "error Exception");
        }
        // The locale must be applied before setContentView so the layout inflates with strings of
        // the chosen language.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_main);
//language set code end
        manager = getSupportFragmentManager();
        // After this registration, onBackStackChanged runs on every push or pop of the back stack.
        manager.addOnBackStackChangedListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // init must run after setSupportActionBar, because showPage("home") sets the title through
        // getSupportActionBar().
        init();

        //notification sjd
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        // The returned token is not kept here; the call only requests it.
        FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Initializes ActiveAndroid before any fragment exists, creates the fragments that are reused
     * or replaced later, shows home, and starts loading the ad.
     */
    private void init() {
        initActiveAndroidCore(this);
        home = new FragmentHome();
        news = new FragmentNews();

        newsFull = new FragmentNewsFull();
        events = new FragmentEvents();
        gallery = new FragmentGallery();
        faq = new FragmentFaq();
        contact = new FragmentContact();

        // "home" is committed without a back stack entry, so pressing back from it goes to the
        // default activity behavior.
        showPage("home", "");

        // mInterstitialListener is an instance field, so it is already set when init runs from
        // onCreate.
        interstitialAd = new InMobiInterstitial(this, 1493707913787L, mInterstitialListener);
        interstitialAd.load();
    }

    /**
     * Registers four model classes with ActiveAndroid. Returns false after printing the stack
     * trace if initialize throws, otherwise true; init ignores the result.
     */
    public static boolean initActiveAndroidCore(Context ctxt) {
        boolean ret = true;
        com.activeandroid.Configuration.Builder config = new com.activeandroid.Configuration.Builder(ctxt);

        config.addModelClasses(ContentData.class, Notifications.class, Profile.class, App.class);
        com.activeandroid.Configuration aa_config = config.create();
        try {
            ActiveAndroid.initialize(aa_config);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Puts a new contact fragment in the frame without a back stack entry and leaves topModule
     * unchanged.
     */
    public void updateData() {
        FragmentTransaction ft = manager.beginTransaction();

        contact = new FragmentContact();

        ft.replace(R.id.content_frame, contact, "contactus");
        ft.commit();
    }

    /**
     * Reads the back stack top after each change; position is 0 when the stack is empty, and the
     * name lookup is skipped in that case.
     */
    public void onBackStackChanged() {
        int position = manager.getBackStackEntryCount();  //Number of entries in the back stack

        FragmentManager.BackStackEntry backEntry = null;

        if (position > 0) {
            for (int i = position - 1; i >= 0; i--) {
                backEntry = manager.getBackStackEntryAt(i);
                //backEntry stores the Entry Interface that represents a single entry in the back stack of a Fragment.

            }
            backEntry = manager.getBackStackEntryAt(position - 1);
            backEntry.getName();  //Name of the top entry
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed", "onBackPressed");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closing the drawer consumes the press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        if (topModule.equals("newsFull")) {
            // With flag 0, popBackStack removes the entries above the one named "news" but keeps
            // that entry. Example: home, news, newsFull becomes home, news, and topModule is moved
            // back to match.
            manager.popBackStack("news", 0);
            Log.i("topmodule", "newsFull");
            topModule = "news";
        } else if (topModule.equals("eventsFull")) {
            manager.popBackStack("events", 0);
            Log.i("topmodule", "eventsFull");
            topModule = "events";
        } else {
            // The title is reset because pages such as the detail ones do not set their own, and
            // the default handler pops the back stack or leaves the activity.
            getSupportActionBar().setTitle("SJD");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the language item is handled here; other items go to the superclass.
        if (id == R.id.action_language) {
            languageSelector();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Log.i("onNavigationI", "*selectItem*");
        // Each drawer item maps to a showPage key; an id that matches none still closes the drawer
        // and counts as handled.
        if (id==R.id.nav_home) {
            showPage("home", "");
        } else if (id==R.id.nav_gallery) {
            Log.i("gallery","*selectItem*");
            showPage("gallery", "");
        } else if (id==R.id.nav_profile) {
            showPage("user", "");
        }else if (id==R.id.nav_forms) {
            showPage("forms", "");
        }
        else if (id==R.id.nav_more) {
            showPage("more", "");
        }
        else if (id==R.id.nav_fb) {
            showPage("fb", "");
        }
        else if (id==R.id.nav_faq) {
            showPage("faq", "");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds one transaction per call, with id placed in a Bundle under "id". Most pages get a new
     * fragment and a back stack entry named after the page, while "home" and "faq" reuse the
     * instances made in init. "home" and "contact" get no back stack entry. An unknown key commits
     * an empty transaction.
     */
    private void showPage(String page, String id) {
        FragmentTransaction ft = manager.beginTransaction();
        Bundle args = new Bundle();
        args.putString("id", id);
        switch (page) {
            case "home":
                topModule = "home";
                ft.replace(R.id.content_frame, home, "home");
                getSupportActionBar().setTitle("SJD");
                break;
            case "news":
                news = new FragmentNews();
                // This entry name is the target of popBackStack("news", 0) in onBackPressed.
                ft.addToBackStack("news");
                topModule = "news";
                ft.replace(R.id.content_frame, news, "news");
                getSupportActionBar().setTitle("SJD" + " - NEWS");
                break;

            case "events":
                events = new FragmentEvents();
                ft.addToBackStack("events");
                topModule = "events";
                ft.replace(R.id.content_frame, events, "events");
                getSupportActionBar().setTitle("SJD" + " - EVENTS");
                break;
            case "chats":
                chat = new FragmentChat();
                ft.addToBackStack("chat");
                topModule = "chat";
                ft.replace(R.id.content_frame, chat, "chat");
                getSupportActionBar().setTitle("SJD" + " - CHATS");
                break;
            case "msg":
                msg = new FragmentMessage();
                ft.addToBackStack("msg");
                topModule = "msg";
                ft.replace(R.id.content_frame, msg, "msg");
                getSupportActionBar().setTitle("SJD" + " - MESSAGES");
                break;
            case "user":
                user = new FragmentUserProfile();
                ft.addToBackStack("user");
                topModule = "user";
                ft.replace(R.id.content_frame, user, "user");
                getSupportActionBar().setTitle("SJD" + " - USER PROFILE");
                break;
            case "gallery":
                Log.i("gallery","*gallery*");
                gallery = new FragmentGallery();
                ft.addToBackStack("gallery");
                topModule = "gallery";
                ft.replace(R.id.content_frame, gallery, "gallery");
                getSupportActionBar().setTitle("SJD" + " - GALLERY");
                break;

            case "forms":
                Log.i("gallery","*gallery*");
                forms = new FragmentForms();
                ft.addToBackStack("forms");
                topModule = "forms";
                ft.replace(R.id.content_frame, forms, "forms");
                getSupportActionBar().setTitle("SJD" + " - FORMS");
                break;
            case "more":
                Log.i("more","*more*");
                more = new FragmentMore();
                ft.addToBackStack("more");
                topModule = "more";
                ft.replace(R.id.content_frame, more, "more");
                getSupportActionBar().setTitle("SJD" + " - MORE INFO");
                break;
            case "fb":
                Log.i("fb","*fb*");
                fb= new FragmentFB();
                ft.addToBackStack("fb");
                topModule = "fb";
                ft.replace(R.id.content_frame, fb, "fb");
                getSupportActionBar().setTitle("SJD" + " - FACEBOOK");
                break;
            case "faq":
                Log.i("faq","*faq*");
                // faq reuses the single instance made in init instead of creating a new fragment.
                ft.addToBackStack("faq");
                topModule = "faq";
                ft.replace(R.id.content_frame, faq, "faq");
                getSupportActionBar().setTitle("SJD" + " - FAQ AND TERMS");
                break;
            case "contact":
                contact = new FragmentContact();
                topModule = "contactus";
                ft.replace(R.id.content_frame, contact, "contactus");
                break;
            // The two detail pages are the only ones that receive args, so only they see the id;
            // the title is left as the previous page set it.
            case "news_detail":
                newsFull = new FragmentNewsFull();
                newsFull.setArguments(args);
                ft.addToBackStack("newsFull");
                topModule = "newsFull";
                ft.replace(R.id.content_frame, newsFull, "newsFull");
                break;
            case "events_detail":
                eventsFull = new FragmentEventsFull();
                eventsFull.setArguments(args);
                ft.addToBackStack("eventsFull");
                topModule = "eventsFull";
                ft.replace(R.id.content_frame, eventsFull, "eventsFull");
                break;
            case "exit":
                // Returns before commit, so no transaction is applied when the activity is
                // finishing.
                finish();
                return;
            default:
                break;
        }
        ft.commit();
    }

    //language setting
    private void languageSelector() {
        // Below API 16 (Jelly Bean) the list offers English only; from API 16 on it offers
        // English, Hindi and Marathi.
        int sdk = Build.VERSION.SDK_INT;
        CharSequence[] items = {getResources().getString(R.string.english),
                getResources().getString(R.string.hindi), getResources().getString(R.string.marathi)};
        CharSequence[] items1 = {getResources().getString(R.string.english)};

        CharSequence[] items2;
//disable multilanguage when api <16
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            items2 = items1;
        } else {
            items2 = items;
        }
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_language));
        builder.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // Checked index -1 preselects nothing. Tapping an entry saves the language at once and
        // calls languageChange, while the OK button only dismisses the dialog.
        builder.setSingleChoiceItems(items2, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list index picks the code: 0 is "en", 1 is "hi", 2 is "mr".
                        if (which == 0) {
//english
                            SharedPref.setCurrentLanguage(MainActivity.this, "en");
                        } else if (which == 1) {
                            SharedPref.setCurrentLanguage(MainActivity.this, "hi");
                        } else if (which == 2) {
                            SharedPref.setCurrentLanguage(MainActivity.this, "mr");
                        } else if (which == 3) {
                            SharedPref.setCurrentLanguage(MainActivity.this, "pn");
                        } else if (which == 4) {
                            SharedPref.setCurrentLanguage(MainActivity.this, "en");
                        }
                        languageChange();
                    }
                });
        builder.show();
    }

    private void languageChange() {
        // Restarts only when the saved choice differs from the language loaded in onCreate.
        // Example: the app is running in "en" and the user picks "hi", so the activity finishes
        // and SplashScreen starts; picking "en" again does nothing.
        if (!SharedPref.getCurentLanguage(this).equals(languageToLoad)) {
            Intent openStartingPoint = new Intent(this,
                    SplashScreen.class);
            finish();
            startActivity(openStartingPoint);
        }
    }


    //inmobi related code start

    InMobiInterstitial.InterstitialAdListener2 mInterstitialListener = new InMobiInterstitial.InterstitialAdListener2() {

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

        }

        // The ad is shown as soon as it loads, so it appears right after the load started in init;
        // the other callbacks of this listener do nothing.
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {

            Log.d(TAG, "Ad can now be shown!");
            mCanShowAd = true;
            interstitialAd.show();
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial,
                                   InMobiAdRequestStatus inMobiAdRequestStatus) {

        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

        }
    };

    //inmobi related code end
}
