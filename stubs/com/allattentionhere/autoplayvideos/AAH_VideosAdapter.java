// Stand-in for AutoplayVideos' AAH_VideosAdapter (com.allattentionhere.autoplayvideos, R8 name
// d.b.a.g_2), which no served repository has: the base of adapters whose rows are
// AAH_CustomViewHolders. Its type argument is the plain ViewHolder, as the app's overrides take it.
package com.allattentionhere.autoplayvideos;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AAH_VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
