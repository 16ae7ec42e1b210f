/*
 * Maps a numeric style code to a click listener for a "more" button. create builds a throwaway
 * factory instance and dispatches to one private make method per code from 1 to 9. When clicked,
 * each returned listener first calls LTDataTrackZ1.P1 with the number 220 plus the style code,
 * then navigates using the clicked view's context. The class holds no fields, so nothing is kept
 * between calls: the jump URL is captured inside the listener, and the context is read from the
 * view at click time.
 */
package com.bt17.gamebox.viewmodel;

import android.view.View;

import com.bt17.gamebox.business.search.LTSearchActivity;
import com.bt17.gamebox.receiver.MainZChangePageRecriver;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrackZ1;

public class CellMoreClickFactory {
    /**
     * Codes outside 1 to 9 fall to default and return null. Example: create(4, url) returns
     * make4's listener, whose click calls P1 with 224 and then LTSearchActivity.startSelf with
     * url.
     */
    public static View.OnClickListener create(int styleCode, String jpurl) {
        CellMoreClickFactory factory = new CellMoreClickFactory();

        View.OnClickListener listener = null;
        switch (styleCode) {
            case 1:
                listener = factory.make1(jpurl);
                break;
            case 2:
                listener = factory.make2();
                break;
            case 3:
                listener = factory.make3(jpurl);
                break;
            case 4:
                listener = factory.make4(jpurl);
                break;
            case 5:
                listener = factory.make5(jpurl);
                break;
            case 6:
                listener = factory.make6(jpurl);
                break;

            case 7:
                listener = factory.make7(jpurl);
                break;
            case 8:
                listener = factory.make8(jpurl);
                break;
            case 9:
                listener = factory.make9(jpurl);
                break;
            default:
                break;
        }
        return listener;
    }


    /**
     * The URL goes both to P1 and to MainZChangePageRecriver.qieye, as the last argument after the
     * fixed "2" and "1".
     */
    private View.OnClickListener make1(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(221, "make1", "moreBtn1", jumpUrl);
                MainZChangePageRecriver.qieye(v.getContext(), "2", "1", jumpUrl);
            }
        };
    }

    /**
     * Takes no URL: P1 gets only the code and label, and qieye gets just "2" and "2".
     */
    private View.OnClickListener make2() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(222, "make2");
                MainZChangePageRecriver.qieye(v.getContext(), "2", "2");
            }
        };
    }

    /**
     * sim 打开网页
     */
    private View.OnClickListener make3(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(223, "make3", "moreBtn3", jumpUrl);
                SimPages.openWeb(v.getContext(), jumpUrl);
            }
        };
    }



    /**
     * 搜索
     */
    private View.OnClickListener make4(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(224, "make4", "moreBtn4", jumpUrl);
                LTSearchActivity.startSelf(v.getContext(), jumpUrl);
            }
        };
    }

    /**
     * webview (openWeb3)
     */
    private View.OnClickListener make5(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                LTDataTrackZ1.P1(225, "make5", "moreBtn5", jumpUrl);
                // Passes an empty string as the third argument to openWeb3; make6 does the same
                // with openWeb3Noq.
                SimPages.openWeb3(v.getContext(), jumpUrl, "");
            }
        };
    }


    /**
     * webview (openWeb3Noq)
     */
    private View.OnClickListener make6(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(226, "make6", "moreBtn6", jumpUrl);

                SimPages.openWeb3Noq(v.getContext(), jumpUrl, "");

            }
        };
    }

    private View.OnClickListener make7(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(227, "make7", "moreBtn7", jumpUrl);
                // The URL reaches only P1; qieye gets the fixed arguments "1", "2", "1", so where
                // the click leads does not depend on jumpUrl.
                MainZChangePageRecriver.qieye(v.getContext(), "1", "2", "1");
            }
        };
    }


    private View.OnClickListener make8(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(228, "make8", "moreBtn8", jumpUrl);
                // Same as make7 except that the last qieye argument is "2".
                MainZChangePageRecriver.qieye(v.getContext(), "1", "2", "2");
            }
        };
    }

    private View.OnClickListener make9(final String jumpUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LTDataTrackZ1.P1(229, "make9", "moreBtn9", jumpUrl);
                // As in make7 and make8, the navigation ignores the URL, but qieye gets only two
                // arguments, "2" and "3".
                MainZChangePageRecriver.qieye(v.getContext(), "2", "3");
            }
        };
    }
}
