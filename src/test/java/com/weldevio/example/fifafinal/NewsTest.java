/*
 * Exercises the news screen. Each test opens the news tab through the bottom navigation and
 * watches the recycler's item count, the noInetrnetLayout panel and the article screen. Paging is
 * driven by scrolling far past the end. StandIn.serverDown, StandIn.httpsOnly and StandIn.network
 * change what the next request meets.
 */
package com.weldevio.example.fifafinal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.DatabaseHelper;
import com.weldevio.example.fifafinal.fragments.NewsFragment;
import com.weldevio.example.fifafinal.fragments.news_view.NewsViewFragment;
import com.weldevio.example.fifafinal.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        main = StandIn.launch();
        // This row is inserted after launch, so it sits beside whatever the splash stored, and the
        // offline test counts it.
        new DatabaseHelper(main).insertNews("Cached only", "body", "cached.png", "2026-06-01", "Desk");
    }

    @Test
    public void newsLoadsPageOneThenTheNextAtTheEndAndRefreshStartsAgain() throws Exception {
        NewsFragment news = StandIn.open(main, R.id.navigation_news, NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.newsRecycler);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Referees announced for match day three", StandIn.text(list.getChildAt(0), R.id.news_title));

        // Scrolling to the end loads the next page, and the shipped data gives ten items and then
        // four more, fourteen in all.
        list.scrollBy(0, 10000);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 14);
        // With only https served, refresh returns the list to ten items, and a further scroll to
        // the end adds nothing within a second.
        StandIn.httpsOnly();
        news.onRefresh();
        list.scrollBy(0, 10000);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        StandIn.settle(1000);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkOrServerTheCachedNewsStayUnderTheNoInternetPanel() {
        StandIn.network(false);
        NewsFragment news = StandIn.open(main, R.id.navigation_news, NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.newsRecycler);
        // Offline, the list shows the cache: ten news stored during launch plus the row from setUp
        // make eleven, with the panel shown over them.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, news.getView().findViewById(R.id.noInetrnetLayout).getVisibility());

        StandIn.network(true);
        // A fresh launch with the network on but the server stopped must also end with the panel
        // shown.
        main = StandIn.launch();
        StandIn.serverDown();
        NewsFragment failed = StandIn.open(main, R.id.navigation_news, NewsFragment.class);
        StandIn.idleUntil(() -> failed.getView().findViewById(R.id.noInetrnetLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void articleShowsItsFieldsAndSharesTitleAndImageLink() {
        NewsFragment news = StandIn.open(main, R.id.navigation_news, NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.newsRecycler);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        list.getChildAt(0).performClick();
        StandIn.idleUntil(() -> StandIn.shown(main) instanceof NewsViewFragment);

        View article = StandIn.shown(main).getView();
        assertEquals("Referees announced for match day three", StandIn.text(article, R.id.newsTitleView));
        assertEquals("The officials for the next round have been named.", StandIn.text(article, R.id.newsBodyView));
        assertEquals("2026-06-15", StandIn.text(article, R.id.newsDateView));
        assertEquals("Press Office", StandIn.text(article, R.id.newsAuthor));
        StandIn.idleUntil(() -> ((android.widget.ImageView) article.findViewById(R.id.newsImageView)).getDrawable() != null);

        // Sharing wraps a send intent in a chooser, and its text is the title, a newline, then the
        // image link.
        article.findViewById(R.id.newsShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Referees announced for match day three\nhttp://backend.example/uploads/news/referees.png",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagingStopsAfterAFailedLoadUntilARefreshSucceeds() throws Exception {
        NewsFragment news = StandIn.open(main, R.id.navigation_news, NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.newsRecycler);
        View panel = news.getView().findViewById(R.id.noInetrnetLayout);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // A page load against a stopped server shows the panel.
        StandIn.serverDown();
        list.scrollBy(0, 10000);
        StandIn.idleUntil(() -> panel.getVisibility() == View.VISIBLE);

        // With the server back, scrolling away and back to the end loads nothing within 1.5 s, so
        // paging stays stopped after the failure.
        StandIn.server();
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        StandIn.settle(1500);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Only a refresh that succeeds hides the panel and lets the next scroll add the four items
        // of page two.
        news.onRefresh();
        StandIn.idleUntil(() -> panel.getVisibility() == View.GONE);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 14);
    }
}
