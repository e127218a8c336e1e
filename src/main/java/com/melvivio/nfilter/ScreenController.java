/*
 * Builds the keypad screen. It picks one of three keypad engines from the config's keypad type and
 * sets the layout helper's grid from the layout name and release version. It then hands the helper
 * to the engine, registers the engine's listeners and shows the container. resume refreshes the
 * helper and passes it to the engine again; dispose forwards to the engine's onPause.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class ScreenController {

    /**
     * Variable for NFilter Controller
     */
    private NFilterController engine = null;

    /**
     * Variable for Layout Controller
     */
    private ScreenLayoutHelper settings = null;

    /**
     * Variable for Accessing Mainview
     */
    private View view = null;

    public ScreenController(Context context, KeypadConfig config){
        settings = new ScreenLayoutHelper(context);
        String setting = settings.getLayoutName();
        // The config must report one of the three types tested below; with any other type engine
        // stays null and the calls after the branches throw NullPointerException.
        if(config.getKeypadType() == 6868156910171058480L)
        {
            NFilterLOG.i(KeypadConfig.decodeString(""), KeypadController.decodeString(""));
            engine = new PinController(context, config);
            // Grid choice for the PinController branch: a layout name matching the first decoded
            // name gives (11, 4). Otherwise, version 3 with a matching name gives (11, 5), and
            // version 4 with a matching name gives (11, 9); for example, version 4 with a name
            // that fails the test falls to the default (11, 5).
            if (setting.equals(KeypadConfig.decodeString("")))
            {
                settings.setGrid(11, 4);
            }
            else
            {
                int osVersion = Build.VERSION.SDK_INT;
                int version = NFilterUtils.getReleaseVersion(osVersion);
                NFilterLOG.i(KeypadController.decodeString(""), KeypadConfig.decodeString("") + version);
                if ((version == 3) && (settings.getLayoutName().equals(KeypadController.decodeString(""))))
                {
                    settings.setGrid(11, 5);
                }
                else if ((version == 4) && (settings.getLayoutName().equals(KeypadConfig.decodeString(""))))
                {
                    settings.setGrid(11, 9);
                }
                else {
                    settings.setGrid(11, 5);
                }
            }
        }
        else if (config.getKeypadType()  == -2516352365369848050L)
        {
            NFilterLOG.i(KeypadController.decodeString(""), KeypadConfig.decodeString(""));
            engine = new NFilterKeypadView(context, config);
            int osVersion = Build.VERSION.SDK_INT;
            int version = NFilterUtils.getReleaseVersion(osVersion);
            NFilterLOG.i(KeypadController.decodeString(""), KeypadConfig.decodeString("") + version);
            // Version 4 with a matching layout name doubles the rows to (3, 8); every other case
            // uses (3, 4).
            if ((version == 4) && (settings.getLayoutName().equals(KeypadController.decodeString(""))))
            {
                settings.setGrid(3, 8);
            }
            else
            {
                settings.setGrid(3, 4);
            }
        }
        else if (config.getKeypadType() == -2515736638855147762L)
        {
            NFilterLOG.i(KeypadConfig.decodeString(""), KeypadController.decodeString(""));
            engine = new PadHandlerHolder(context, config);
            int osVersion = Build.VERSION.SDK_INT;
            int version = NFilterUtils.getReleaseVersion(osVersion);
            if ((version == 4) && (settings.getLayoutName().equals(KeypadConfig.decodeString(""))))
            {
                settings.setGrid(3, 8);
            }
            else
            {
                settings.setGrid(3, 4);
            }
        }
        // Order matters: the grid is set before the engine reads the helper, and listeners are
        // registered before the container becomes visible.
        engine.isItemVisible(settings);
        engine.registerListener();
        config.getContainer().setVisibility(View.VISIBLE);
        setView(config.getContainer());
    }

    public View getView()
    {
        if (view == null) {
            return null;
        }
        return view;
    }

    public void dispose()
    {
        engine.onPause();
    }

    /**
     * Does nothing before an engine exists; otherwise it reloads the layout settings so the engine
     * sees current values.
     */
    public void resume()
    {
        if (engine != null)
        {
            NFilterLOG.i(getClass().getName() + KeypadController.decodeString(""), KeypadConfig.decodeString(""));
            settings.refresh();
            engine.onItemChanged(settings);
        }
    }

    private void setView(View v)
    {
        this.view = v;
    }
}
