/*
 * Shows three bottom-sheet options and sends two of them to the OnMusicModeListener: one asks for
 * other music, the other for recording without music. Every tap, including cancel, ends with
 * dismiss, so the sheet never stays open after a choice.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;

/**
 * Bottom menu of the recorder while music is chosen: pick other music, record without music, or
 * cancel.
 */
public class UpdateMusicModeFragment extends BaseDialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Optional; when it is null the options only close the sheet.
     */
    private OnMusicModeListener onMusicModeListener;

    public interface OnMusicModeListener {
        void onReselectMusic();

        void onRemoveMusic();
    }

    public static UpdateMusicModeFragment newInstance(String param1, String param2) {
        UpdateMusicModeFragment fragment = new UpdateMusicModeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMusicModeListener(OnMusicModeListener listener) {
        this.onMusicModeListener = listener;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_music_mode, container, false);
    }

    /**
     * One handler serves all three views, bound by ButterKnife through the ids listed.
     */
    @OnClick({R.id.txt_update_music, R.id.txt_exit_music_mode, R.id.txt_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.txt_update_music) {
            if (onMusicModeListener != null) {
                onMusicModeListener.onReselectMusic();
            }
        } else if (id == R.id.txt_exit_music_mode) {
            if (onMusicModeListener != null) {
                onMusicModeListener.onRemoveMusic();
            }
        }
        // Dismiss runs after the listener and outside the branches, so cancel and any other id
        // simply close the sheet.
        dismiss();
    }

    @Override
    public boolean isBottomStyle() {
        return true;
    }
}
