/*
 * Frees a view tree's drawables so they can be garbage collected. It walks the tree recursively,
 * clearing background callbacks and resources, recycling drawing caches and dropping image
 * drawables. It also detaches the children of plain ViewGroups. decodeString is a standalone
 * helper that reverses a two-key XOR over a string.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ViewRecycler {

    public static void recycleView(View view){
        if(view==null){
            return;
        }
        View localView = view;
        if (localView.getBackground() != null) {
            // Clearing the callback stops the drawable from keeping a reference to the view.
            localView.getBackground().setCallback(null);
        }
        localView.setBackgroundResource(0);
        if(localView.getDrawingCache()!=null){
            localView.getDrawingCache().recycle();
        }

        // Children of a plain ViewGroup are detached and recycled, and removeAllViews clears any
        // that remain; an AdapterView only has its children recycled, because adapter views do not
        // allow removeView.
        if(localView instanceof ViewGroup){
            ViewGroup v = (ViewGroup)localView;
            final int childCount = v.getChildCount();
            for(int i=0; i<childCount; i++){
                if(!(v instanceof AdapterView<?>)){
                    v.removeView(v.getChildAt(i));
                }
                recycleView(v.getChildAt(i));
            }
            //ViewGroup가 Spinner / ListView와 같은 객체로 사전에 바인딩된 View일 경우 해당 View의 속성들을 변경하지 않고 유지한다.
            if(!(v instanceof AdapterView<?>)){
                v.removeAllViews();
            }
        }
        if(localView instanceof ImageView){
            ImageView v = (ImageView)localView;
            if(v.getDrawable()!=null){
                v.getDrawable().setCallback(null);
            }
            v.setImageDrawable(null);
            if(v.getBackground()!=null) {
                v.getBackground().setCallback(null);
            }
            v.setBackgroundResource(0);
        }

        // ImageButton is a subclass of ImageView, so the block above has already run for it;
        // repeating these steps only clears values that are already null.
        if(localView instanceof ImageButton){
            ImageButton v = (ImageButton)localView;
            if(v.getDrawable()!=null){
                v.getDrawable().setCallback(null);
            }
            v.setImageDrawable(null);
            if(v.getBackground()!=null){
                v.getBackground().setCallback(null);
            }
            v.setBackgroundResource(0);
        }

    }

    private ViewRecycler() {
        // do nothing
    }

    /**
     * Walks from the last character back to the first, XORing characters alternately with 0x58 and
     * 0x63, starting with 0x58 at the last index. For a 3-character string, indexes 2 and 0 use
     * 0x58 and index 1 uses 0x63. An empty input returns an empty string.
     */
    public static String decodeString(String s){
        final int length = s.length();
        char[] t = new char[length];
        for (int i=length-1; i>=0; i--){
            t[i] = (char)(s.charAt(i) ^ 0x58);
            if (--i<0){
                break;
            }
            t[i] = (char)(s.charAt(i) ^ 0x63);
        }
        return new String(t);
    }
}
