// Stand-in for AutoplayVideos' AAH_VideosAdapter (com.allattentionhere.autoplayvideos), which no
// served repository has: the base of adapters whose rows are
// AAH_CustomViewHolders. Its type argument is the plain ViewHolder, as the app's overrides take it.
package com.allattentionhere.autoplayvideos;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AAH_VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
