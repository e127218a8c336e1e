/*
 * Builds and drives one on-screen keypad from a KeypadConfig. The constructor runs setup, which
 * picks a ScreenLayoutHelper sizing mode and then one of four keypad view classes by the config's
 * keypad type. It sets that view's key grid, wires its listeners and shows the container. The
 * public lifecycle methods then forward to the keypad view, and each does nothing while the view
 * is null. release and stop end the view in different ways and then clear every field, so a new
 * controller is needed afterwards.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadController {
    /**
     * Set by setup according to keypad type and cleared by reset; every public lifecycle method
     * checks it for null before use.
     */
    public NFilterController keypadView = null;
    /**
     * Assigned in setup before keypadView in every sizing branch, so it is non-null whenever
     * keypadView is; start relies on this.
     */
    public ScreenLayoutHelper keypadLayout = null;
    /**
     * The config and context are kept so rebuild can run setup again with the same inputs.
     */
    public KeypadConfig settings = null;
    public Context context = null;

    /**
     * Clears references only; the view is not stopped here, so callers destroy or release it
     * first.
     */
    private void reset() {
        this.keypadView = null;
        this.context = null;
        this.settings = null;
        this.keypadLayout = null;
    }

    /**
     * Forwards to the view's onPause; nothing is rebuilt or redrawn here.
     */
    public void refresh() {
        if (this.keypadView != null) {
            this.keypadView.onPause();
        }
    }

    /**
     * Runs in this order: choose the sizing mode, read the layout name, build the view for the
     * keypad type with its grid, then hand over the grid, register listeners and show the
     * container.
     */
    private void setup(Context context, KeypadConfig kpo) {
        this.settings = kpo;
        this.context = context;

        int p = this.settings.getWidthPercent();
        int m = this.settings.getLeftMargin();
        int n = this.settings.getRightMargin();
        int g = this.settings.getBottomMargin();
        int[] rules = this.settings.getLayoutRules();

        // A width percent takes priority over the size ratio. Example: a real display 1080 pixels
        // wide with p = 80 gives o = 864, which is used for both the helper and the container's
        // width.
        if (p != 0) {
            int o = (int) ((float) NFilterUtils.getRealDisplaySize(this.context)[0] * p / 100.0f);
            this.keypadLayout = new ScreenLayoutHelper(this.context, o);
            // The container's current layout params must be RelativeLayout params, or this cast
            // throws.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.settings.getContainerView().getLayoutParams();
            rlp.width = o;
            // Zero means keep the existing margin, so a margin of exactly zero cannot be forced
            // through these settings.
            if (m != 0) {
                rlp.leftMargin = m;
            }
            if (n != 0) {
                rlp.rightMargin = n;
            }
            if (g != 0) {
                rlp.bottomMargin = g;
            }
            if (rules != null) {
                for (int rule : rules) {
                    // -1 equals RelativeLayout.TRUE, the subject value used by boolean rules such
                    // as aligning to the parent.
                    rlp.addRule(rule, -1);
                }
            }
            this.settings.getContainerView().setLayoutParams(rlp);
        } else if (kpo.getSizeRatio() > 0.0f) {
            if (kpo.isFixedRatio()) {
                this.keypadLayout = new ScreenLayoutHelper(context, true, kpo.getSizeRatio(), true);
            } else {
                this.keypadLayout = new ScreenLayoutHelper(context, true, kpo.getSizeRatio(), false);
            }
        } else {
            this.keypadLayout = new ScreenLayoutHelper(this.context);
        }

        String screenType = this.keypadLayout.getLayoutName();
        // This is width plus height, not an area: 1080 + 1920 = 3000, which exceeds the 2080
        // threshold the portrait checks below use.
        int displaySize = this.keypadLayout.getWidth() + this.keypadLayout.getHeight();
        NFilterLOG.i(CryptoEngine.decode(""),
                AppRestarter.decode("") + displaySize);

        this.settings.setKeypadTag(CryptoEngine.decode(""));

        // The keypad type is compared with fixed long codes, and each branch builds a different
        // view class. Grid sizes then depend on the release version returned by NFilterUtils and
        // on the layout name.
        if (this.settings.getKeypadType() == 6868156910171058480L) {
            NFilterLOG.i(AppRestarter.decode(""), CryptoEngine.decode(""));
            this.keypadView = new CharKeypadView(this.context, this.settings);
            if (screenType.equals(AppRestarter.decode(""))) {
                // For this layout name the grid is 11 by 4 whatever the release version.
                this.keypadLayout.setGrid(11, 4);
            } else {
                int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
                NFilterLOG.i(CryptoEngine.decode(""),
                        AppRestarter.decode("") + releaseVersion);
                // Release versions 3 to 5 with this layout name get 11 by 6. In portrait with
                // displaySize above 2080 both numbers double, to 22 by 12. Resizing is switched
                // off in both cases.
                if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5) && screenType.equals(CryptoEngine.decode(""))) {
                    NFilterLOG.i(AppRestarter.decode(""),
                            CryptoEngine.decode(""));
                    this.keypadLayout.setGrid(11, 6);

                    if (!this.settings.isLandscape() && displaySize > 2080) {
                        this.keypadLayout.setGrid(22, 12);
                    }

                    this.settings.setResizable(false);
                } else if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5) && screenType.equals(AppRestarter.decode(""))) {
                    NFilterLOG.i(CryptoEngine.decode(""), AppRestarter.decode(""));
                    this.keypadLayout.setGrid(11, 6);
                    this.settings.setResizable(false);
                } else {
                    NFilterLOG.i(CryptoEngine.decode(""), AppRestarter.decode(""));
                    // Any other version or layout name falls back to 11 by 5, and the resizable
                    // setting is left unchanged.
                    this.keypadLayout.setGrid(11, 5);
                }
            }
        } else if (this.settings.getKeypadType() == -2516352365369848050L) {
            NFilterLOG.i(CryptoEngine.decode(""), AppRestarter.decode(""));
            this.keypadView = new SecureKeypadView(this.context, this.settings);
            int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
            NFilterLOG.i(CryptoEngine.decode(""),
                    AppRestarter.decode("") + releaseVersion);
            // Same version and layout split as the character keypad, with 3 by 5, doubled to 6 by
            // 10 in tall portrait, and a fallback of 3 by 4; the resizable setting is not changed
            // here.
            if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5) && screenType.equals(CryptoEngine.decode(""))) {
                this.keypadLayout.setGrid(3, 5);

                if (!this.settings.isLandscape() && displaySize > 2080) {
                    this.keypadLayout.setGrid(6, 10);
                }
            } else if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5) && screenType.equals(AppRestarter.decode(""))) {
                this.keypadLayout.setGrid(3, 5);
            } else {
                this.keypadLayout.setGrid(3, 4);
            }
        } else if (this.settings.getKeypadType() == -2515736638855147762L) {
            NFilterLOG.i(CryptoEngine.decode(""),
                    AppRestarter.decode(""));
            this.keypadView = new OverlayController(this.context, this.settings);
            int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

            // Same split again with 4 by 5 instead of 3 by 5: doubled to 8 by 10 in tall portrait,
            // with 4 by 4 as the fallback.
            if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5)
                    && screenType.equals(CryptoEngine.decode(""))) {
                this.keypadLayout.setGrid(4, 5);

                if (!this.settings.isLandscape() && displaySize > 2080) {
                    this.keypadLayout.setGrid(8, 10);
                }
            } else if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5)
                    && screenType.equals(AppRestarter.decode(""))) {
                this.keypadLayout.setGrid(4, 5);
            } else {
                this.keypadLayout.setGrid(4, 4);
            }
        } else if (this.settings.getKeypadType() == -5966904678378991858L) {
            NFilterLOG.i(CryptoEngine.decode(""), AppRestarter.decode(""));
            this.keypadView = new PasswordController(this.context, this.settings);
            int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
            NFilterLOG.i(CryptoEngine.decode(""),
                    AppRestarter.decode("") + releaseVersion);
            // Uses the same grid sizes as the SecureKeypadView branch.
            if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5) && screenType.equals(CryptoEngine.decode(""))) {
                this.keypadLayout.setGrid(3, 5);

                if (!this.settings.isLandscape() && displaySize > 2080) {
                    this.keypadLayout.setGrid(6, 10);
                }
            } else if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5) && screenType.equals(AppRestarter.decode(""))) {
                this.keypadLayout.setGrid(3, 5);
            } else {
                this.keypadLayout.setGrid(3, 4);
            }
        }

        // The grid must be final before this call because the view receives the layout helper
        // here; listeners are registered only after that, and the container is shown last.
        this.keypadView.isItemVisible(this.keypadLayout);
        this.keypadView.registerListener();
        this.settings.getContainerView().setVisibility(View.VISIBLE);
    }

    /**
     * Recreates the view and layout from the saved context and settings; after reset both are null
     * and nothing happens.
     */
    private void rebuild() {
        if (this.context != null && this.settings != null) {
            this.keypadView = null;
            this.keypadLayout = null;
            setup(this.context, this.settings);
        }
    }

    /**
     * Destroys the view rather than releasing it, then clears all fields.
     */
    public void release() {
        if (this.keypadView != null) {
            this.keypadView.destroy();
        }
        reset();
    }

    public void pause() {
        if (this.keypadView != null) {
            this.keypadView.onDetach();
        }
    }

    /**
     * Because setup runs here, the keypad is built and its container made visible by the time
     * construction returns.
     */
    public KeypadController(Context context, KeypadConfig kpo) {

        setup(context, kpo);
    }

    /**
     * Refreshes the layout helper first so the view's onItemChanged receives the refreshed helper.
     */
    public void start() {
        if (this.keypadView != null) {
            this.keypadLayout.refresh();
            this.keypadView.onItemChanged(this.keypadLayout);
        }
    }

    /**
     * Calls release on the view rather than destroy, then clears all fields like release does.
     */
    public void stop() {
        if (this.keypadView != null) {
            this.keypadView.release();
        }

        reset();
    }

    public void finishLayout() {
        if (this.keypadView != null) {
            this.keypadView.onResume();
        }
    }

    // XORs characters from the end, alternating between two keys
    public static String decodeString(String str) {
        // Walks from the last index downward in pairs. The last character takes key 75, the one
        // before it 53, and so on, so a character's key depends on its distance from the end. An
        // odd length ends on index 0 with key 75 and breaks. An empty string skips the loop and
        // returns empty.
        int length = str.length() - 1;
        char[] cArr = new char[(length + 1)];
        while (length >= 0) {
            int i = length + -1;
            cArr[length] = (char) (str.charAt(length) ^ 75);
            if (i < 0) {
                break;
            }
            length = i - 1;
            cArr[i] = (char) (str.charAt(i) ^ 53);
        }
        return new String(cArr);
    }

    /**
     * Returns its argument unchanged, unlike decodeString.
     */
    public static String decode(String s) { return s; }
}
