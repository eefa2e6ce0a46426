/*
 * Stand-in for the FinestWebView library (com.thefinestartist:finestwebview), which no registry
 * here serves: only the builder calls the app makes. show(url) opens FinestWebViewActivity, an
 * in-app screen with a title bar and a WebView that loads the url.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Activity activity;
        private String title = "";
        private int titleColor;
        private int toolbarColorRes;
        private boolean backPressToClose = true;
        private int[] animations;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder titleDefault(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder toolbarColorRes(int colorRes) {
            this.toolbarColorRes = colorRes;
            return this;
        }

        public Builder backPressToClose(boolean backPressToClose) {
            this.backPressToClose = backPressToClose;
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            this.animations = new int[]{openEnter, openExit, closeEnter, closeExit};
            return this;
        }

        /** The stand-in's toolbar does not scroll, has no divider and no icons: these are kept as calls only. */
        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public Builder gradientDivider(boolean gradientDivider) {
            return this;
        }

        public Builder dividerHeight(int height) {
            return this;
        }

        public Builder iconDefaultColorRes(int colorRes) {
            return this;
        }

        public Builder iconDisabledColorRes(int colorRes) {
            return this;
        }

        public Builder iconPressedColorRes(int colorRes) {
            return this;
        }

        public Builder disableIconBack(boolean disable) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("titleColor", titleColor)
                    .putExtra("toolbarColorRes", toolbarColorRes)
                    .putExtra("backPressToClose", backPressToClose)
                    .putExtra("animations", animations);
            activity.startActivity(intent);
            if (animations != null) {
                activity.overridePendingTransition(animations[0], animations[1]);
            }
        }
    }
}
