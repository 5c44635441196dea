/*
 * Switches the music screen to the full song list when the all-songs tab is pressed. It restyles
 * the tab buttons, sets the flags that mark the all-songs view and puts allSongsAdapter on the
 * shared song list. It then clears the select-all state and re-marks the songs already queued in
 * MediaLoader.pathList.
 */
package app.filebrowser;

import android.view.View;

import app.share.transfer.MediaLoader;

import jalvovo.eallfiletra.nsferdata.R;

public class AllSongsTabClickListener implements View.OnClickListener
{

    public final MusicFragment fragment;

    public AllSongsTabClickListener(MusicFragment musicFragment)
    {
        this.fragment = musicFragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.albumButton.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.custom_backgound_button_simple));
        this.fragment.allSongsButton.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.custom_backgound_button));
        this.fragment.albumButton.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.black));
        this.fragment.allSongsButton.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.white));

        // showAds true marks the all-songs view; onActivityCreated and SelectAllClickListener both
        // branch on it to choose allSongsAdapter over songAdapter.
        MediaLoader.hidden = false;
        MediaLoader.showAds = true;

        // allSongsAdapter is created in LoadAllSongsTask.onPostExecute, so it exists only once
        // that load has finished.
        this.fragment.songList.setAdapter(this.fragment.allSongsAdapter);

        this.fragment.hideAllLists();
        this.fragment.songList.setVisibility(View.VISIBLE);
        this.fragment.selectAllLayout.setVisibility(View.VISIBLE);

        // Order matters: the flag and label are reset first, then updateAllSongSelection rebuilds
        // each song's mark from pathList and refreshes the adapter.
        this.fragment.resetSelectionState();
        this.fragment.updateAllSongSelection();
    }

}
