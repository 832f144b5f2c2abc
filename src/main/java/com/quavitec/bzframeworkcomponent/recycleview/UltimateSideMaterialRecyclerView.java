/*
 * Overlays a SideBar letter index on the right edge of an UltimateMaterialRecyclerView inflated
 * from lay_simple_material_ultimate_recycle_view. Touching a letter calls onLetterChanged, which
 * looks up the first adapter row whose spelled key starts with that letter and scrolls to it.
 * Letter colour and size calls pass straight to the side bar.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.CharacterParser;

import java.util.List;
import java.util.Map;

public class UltimateSideMaterialRecyclerView extends RelativeLayout implements SideBar.OnTouchingLetterChangedListener {
    private UltimateMaterialRecyclerView recyclerView;
    private SideBar sideBar;

    public UltimateSideMaterialRecyclerView(Context context) {
        this(context, null);
    }


    public UltimateSideMaterialRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public UltimateSideMaterialRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lay_simple_material_ultimate_recycle_view, this);
        recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
        sideBar = new SideBar(getContext());
        // Aligned to the right and vertically centred, over the list in this RelativeLayout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sideBar.setLayoutParams(layoutParams);
        addView(sideBar);
        sideBar.setOnTouchingLetterChangedListener(this);
    }


    @Override
    public void onLetterChanged(String letter) {
        //该字母首次出现的位置
        int position = getPositionForLetter(letter.charAt(0));
        // -1 means no match, in which case the list stays where it is.
        if (position != -1) {
            recyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * Only a BZRecycleAdapter is searched, and its rows must be Maps with an "ultimate_side"
     * entry; the first row whose spelling starts with exactly the character c (case-sensitive)
     * wins, and its data index is used directly as the scroll position.
     */
    public int getPositionForLetter(int c) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BZRecycleAdapter) {
            List data = ((BZRecycleAdapter) adapter).getAdapterData();
            for (int i = 0; i < data.size(); i++) {
                Map map = (Map) data.get(i);
                // Only the first character of the spelling is compared, so "Apple" and "Axe" both
                // match 'A' and the earlier row is returned.
                char letter = CharacterParser.getSpelling(map.get("ultimate_side")).charAt(0);
                if (letter == c) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setLetterColor(int color) {
        sideBar.setLetterColor(color);
    }

    public void setLetterSize(float size) {
        sideBar.setLetterSize(size);
    }
}
