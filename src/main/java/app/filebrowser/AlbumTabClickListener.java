/*
 * Switches the music screen to the album list when the album tab is pressed. It restyles the two
 * tab buttons so the album tab looks active and sets the MediaLoader flags that record this view.
 * It then shows only the album list, without the select-all bar.
 */
package app.filebrowser;

import android.view.View;

import app.share.transfer.MediaLoader;

import jalvovo.eallfiletra.nsferdata.R;

public class AlbumTabClickListener implements View.OnClickListener
{


    public final MusicFragment fragment;

    public AlbumTabClickListener(MusicFragment musicFragment)
    {
        this.fragment = musicFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.allSongsButton.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.custom_backgound_button_simple));
        this.fragment.albumButton.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.custom_backgound_button));
        this.fragment.allSongsButton.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.black));
        this.fragment.albumButton.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.white));

        // hidden and showAds both false is the case that onActivityCreated restores as the album
        // list.
        MediaLoader.hidden = false;
        MediaLoader.showAds = false;

        this.fragment.hideAllLists();

        this.fragment.albumList.setVisibility(View.VISIBLE);
        // Select-all only applies to song lists, so its bar stays hidden here.
        this.fragment.selectAllLayout.setVisibility(View.GONE);

    }

}
