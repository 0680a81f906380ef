/*
 * View holder exposing a single tvValue label that WeekAdapter$ViewHolder_ViewBinding fills and
 * clears.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;

public class WeekAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.tvValue)
  public TextView tvValue;

  protected WeekAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
