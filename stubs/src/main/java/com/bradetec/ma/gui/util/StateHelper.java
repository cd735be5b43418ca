/*
 * Stand-in for the management console's state helper (the maker's console, which can't be had):
 * the text and color of a runtime state (codes of IContainerState.STATE_TEXT), and the state of a
 * collection combined from its members' states: none known is unknown, all in one state is that
 * state, otherwise PARTIAL.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IState;

import java.awt.Color;

public final class StateHelper
{
    public static final short UNKNOWN = 0;
    public static final short OFFLINE = 1;
    public static final short STARTING = 2;
    public static final short ONLINE = 3;
    public static final short STOPPING = 4;
    /** Members of a collection in different states. */
    public static final short PARTIAL = 5;

    private static final Color[] COLORS = {Color.lightGray, Color.red, Color.yellow, Color.green, Color.orange, Color.yellow};

    private StateHelper()
    {
    }

    public static String getComponentStateText(short state)
    {
        if (state == PARTIAL)
        {
            return "Partially online";
        }
        return state >= 0 && state < IContainerState.STATE_TEXT.length ? IContainerState.STATE_TEXT[state] : IContainerState.STATE_TEXT[UNKNOWN];
    }

    public static Color componentStateToColor(short state)
    {
        return state >= 0 && state < COLORS.length ? COLORS[state] : COLORS[UNKNOWN];
    }

    public static Color componentStateToColor(IState state)
    {
        return componentStateToColor(state == null ? UNKNOWN : state.getState());
    }

    public static short getCombinedState(IState[] states)
    {
        if (states.length == 0)
        {
            return UNKNOWN;
        }
        short combined = states[0].getState();
        for (IState state : states)
        {
            if (state.getState() != combined)
            {
                return PARTIAL;
            }
        }
        return combined;
    }
}
