/*
 * Shows the items list in a RecyclerView through MemoryListAdapter and lets the user drag rows to
 * reorder them. The fragment's view is a bare RecyclerView. onViewCreated attaches the adapter, a
 * vertical LinearLayoutManager and an ItemTouchHelper built on that adapter, and onStartDrag
 * forwards drag requests to the helper. items must be set before the view is created, because that
 * is when the adapter receives it.
 */
package com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Adapters.MemoryListAdapter;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.OnStartDragListener;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;

public class RecyclerListFragment extends Fragment implements OnStartDragListener {

    /**
     * Handed to the adapter in onViewCreated; assigning a new list afterwards does not reach an
     * existing adapter.
     */
    public ArrayList<VarData> items = null;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = null;
        // Prefers the container's context, and requireContext covers a null container.
        if(container != null) context = container.getContext();
        if(context == null) context = requireContext();
        return new RecyclerView(context);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Valid only after onViewCreated has created the helper, because the field is null before
        // that.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MemoryListAdapter adapter =  new MemoryListAdapter(getActivity(), items);

        RecyclerView recyclerView = (RecyclerView) view;
        // Fixed size tells the RecyclerView that its own size does not change with the adapter's
        // contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
