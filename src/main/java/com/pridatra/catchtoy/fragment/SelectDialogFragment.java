/*
 * Shows a titled list of SelectInfo items in a dialog and reports the tapped item's getRealinfo
 * string to an OnSelectListener. newInstance stores the title and list in the fragment arguments.
 * onCreateView inflates and binds the layout, and onViewCreated reads the arguments back, fills
 * the adapter and wires item clicks. A tap calls the listener if one is set, then dismisses the
 * dialog.
 */
package com.pridatra.catchtoy.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.SelectInfo;
import com.pridatra.catchtoy.widget.OnItemClickListener;
import com.pridatra.catchtoy.widget.SelectAdapter;
import com.pridatra.catchtoy.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectDialogFragment extends DialogFragment {

 @BindView(R.id.dialog_select_title)TextView tvTitle;
 @BindView(R.id.dialog_select_rv) RecyclerView mRecycleview;
 private WrapContentLinearLayoutManager layoutManager;
private SelectAdapter adapter;
private String title;
private List<SelectInfo> selectItems;

 /**
  * Title and list go into the arguments Bundle, which Android restores when it re-creates the
  * fragment, unlike plain constructor fields.
  */
 public static SelectDialogFragment newInstance(String title, ArrayList<SelectInfo> selectInfos){
  Bundle args = new Bundle();

  args.putString("title",title);
  args.putParcelableArrayList("list",selectInfos);
  SelectDialogFragment fragment = new SelectDialogFragment();
  fragment.setArguments(args);
  return fragment;
 }

 /**
  * Not kept in the arguments, so after a re-creation it stays null until set again, and taps then
  * only dismiss.
  */
 private OnSelectListener listener;

 public void setOnSelectListener(OnSelectListener listener){
  this.listener = listener;
 }


 @Nullable
 @Override
 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
  @Nullable Bundle savedInstanceState) {
  View view = inflater.inflate(R.layout.dialog_select_county, container);
  ButterKnife.bind(this, view);

  setCancelable(true);
  // A transparent window background, so only the layout's own drawing shows around the content.
  getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

  return view;
 }

 @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
  // Requires newInstance to have been used, since the arguments are read without a null check.
  title = getArguments().getString("title");
  selectItems = getArguments().getParcelableArrayList("list");

  tvTitle.setText(title);

  layoutManager = new WrapContentLinearLayoutManager(getActivity());
  mRecycleview.setLayoutManager(layoutManager);
  adapter = new SelectAdapter(getActivity());
  mRecycleview.setAdapter(adapter);
  adapter.setData(selectItems);

  adapter.setOnItemClickListener(new OnItemClickListener() {
   @Override public void onItemClick(int position) {
    if(listener!=null){
     // The position indexes selectItems, the same list given to the adapter, so the two must stay
     // in step.
     listener.onSelect(selectItems.get(position).getRealinfo());
    }
    // Lets the dismissal go through even after the host has saved its state.
    dismissAllowingStateLoss();
   }
  });
 }

 public interface OnSelectListener{
  void onSelect(String selectData);
 }
}
