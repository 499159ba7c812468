/*
 * Shows each feed item as a title and date row in a horizontal RecyclerView that snaps one row per
 * page. The previous and next buttons scroll one position from the first visible row.
 */
package com.quavaren.wallaby;

import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import com.quavaren.view.ColorableImageButton;

/** Lists the feed's items sideways, a page an item. */
public class AudioFeedScrollerFragment extends BoundFragment {
  RecyclerView _recyclerView;
  ColorableImageButton _previousButton, _nextButton;

  private LinearLayoutManager _layout;

  public AudioFeedScrollerFragment() {
    super(R.layout.fragment_audio_feed_scroller);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    _layout = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
    _recyclerView.setLayoutManager(_layout);
    // PagerSnapHelper settles every fling on a single item, so the first visible position is the
    // current page.
    new PagerSnapHelper().attachToRecyclerView(_recyclerView);
  }

  void setFeed(Feed feed) {
    _recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is used because the row needs no fields, and the two text views are
        // looked up on every bind.
        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(feed.items.get(position).title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(feed.items.get(position).date);
      }

      @Override
      public int getItemCount() {
        return feed.items.size();
      }
    });
  }

  void onPreviousClick() {
    int position = _layout.findFirstVisibleItemPosition();
    // Position -1, when nothing is laid out, and position 0 are both ignored.
    if (position > 0) _recyclerView.smoothScrollToPosition(position - 1);
  }

  void onNextClick() {
    int position = _layout.findFirstVisibleItemPosition();
    // Before a feed arrives the item count is 0 and the position is -1, so next does nothing.
    if (position + 1 < _layout.getItemCount()) _recyclerView.smoothScrollToPosition(position + 1);
  }
}
