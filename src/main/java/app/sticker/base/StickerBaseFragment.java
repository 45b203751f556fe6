/*
 * Base fragment that inflates the layout named by getLayoutId and then calls initViews once the
 * view exists, so subclasses can look up views through getView() there.
 */
package app.sticker.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

abstract public class StickerBaseFragment extends Fragment
{
	abstract public int getLayoutId();
	abstract public void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
