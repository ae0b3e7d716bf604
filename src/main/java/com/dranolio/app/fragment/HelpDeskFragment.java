/*
 * Shows a fixed menu of five help-desk entries and opens a screen for the one tapped. onCreateView
 * sets up the list with this fragment as the adapter's click listener, then getHelpDeskItem fills
 * the shared list and tells the adapter it changed. onHelpDeskClicked picks the screen from the
 * row position alone, so it depends on the order in which getHelpDeskItem adds the entries.
 */
package com.dranolio.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.R;
import com.dranolio.app.activity.ChangeRequestActivity;
import com.dranolio.app.activity.ComplaintBoxActivity;
import com.dranolio.app.activity.ContactMatrixActivity;
import com.dranolio.app.activity.ConversationActivity;
import com.dranolio.app.activity.ProviderCCActivity;
import com.dranolio.app.adapter.HelpDeskAdapter;
import com.dranolio.app.model.HelpDesk;

import java.util.ArrayList;
import java.util.List;

public class HelpDeskFragment extends Fragment implements HelpDeskAdapter.HelpDeskListener {

    private RecyclerView recyclerView;
    private HelpDeskAdapter helpDeskAdapter;
    /**
     * The same list object the adapter was built with; filling it in place is what makes the
     * entries show after notifyDataSetChanged.
     */
    private List<HelpDesk> helpDeskList;


    public static HelpDeskFragment newInstance() {
        return new HelpDeskFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_desk, container, false);

        recyclerView = view.findViewById(R.id.help_desk_recycler_view);
        // A new list is made on each onCreateView, so a view made again starts empty and gets the
        // five entries once rather than a second copy.
        helpDeskList = new ArrayList<>();
        helpDeskAdapter = new HelpDeskAdapter(getActivity(), helpDeskList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(helpDeskAdapter);


        getHelpDeskItem();
        return view;
    }

    /**
     * Adds the entries in the order that onHelpDeskClicked relies on: 0 Contact Matrix, 1 Provider
     * CC No., 2 Change Request, 3 Complaint Box, 4 Live Chat. Moving, adding or removing an entry
     * here means changing the matching branch there.
     */
    private void getHelpDeskItem() {
        HelpDesk item1 = new HelpDesk();
        item1.setIcon(R.drawable.contact_matrix);
        item1.setTitle("Contact Matrix");
        helpDeskList.add(item1);

        HelpDesk item2 = new HelpDesk();
        item2.setIcon(R.drawable.provider_cc);
        item2.setTitle("Provider CC No.");
        helpDeskList.add(item2);

        HelpDesk item3 = new HelpDesk();
        item3.setIcon(R.drawable.change_request);
        item3.setTitle("Change Request");
        helpDeskList.add(item3);

        HelpDesk item4 = new HelpDesk();
        item4.setIcon(R.drawable.bad_review);
        item4.setTitle("Complaint Box");
        helpDeskList.add(item4);

        HelpDesk item5 = new HelpDesk();
        item5.setIcon(R.drawable.conversation);
        item5.setTitle("Live Chat");
        helpDeskList.add(item5);

        helpDeskAdapter.notifyDataSetChanged();

    }

    @Override
    public void onHelpDeskClicked(int position, HelpDesk helpDesk) {
        // The HelpDesk item passed in is not read; a tap on row 3, for example, opens
        // ComplaintBoxActivity whatever that row shows. Any position past 4 does nothing.
        if (position == 0) {
            startActivity(new Intent(getActivity(), ContactMatrixActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(getActivity(), ProviderCCActivity.class));
        } else if (position == 2) {
            startActivity(new Intent(getActivity(), ChangeRequestActivity.class));
        } else if (position == 3) {
            startActivity(new Intent(getActivity(), ComplaintBoxActivity.class));
        } else if (position == 4) {
            startActivity(new Intent(getActivity(), ConversationActivity.class));
        }
    }
}
