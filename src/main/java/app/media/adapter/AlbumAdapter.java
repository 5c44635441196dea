/*
 * List adapter that shows one row per album with its name and artist, recycling rows through a
 * view holder stored as each row's tag. getCount guards the list access. getItem and getItemId
 * both return the position rather than an album, so callers look albums up in the list by index.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_Album;

public class AlbumAdapter extends BaseAdapter {

     public List<jzz_Album> albums = new ArrayList<>();
     /**
      * Holder of the row being bound; getView overwrites it on every call, so it is only valid
      * during that call.
      */
     public AlbumViewHolder holder;
     public Context context;

     public AlbumAdapter(Context context, List<jzz_Album> albums) {
          this.context = context;
          this.albums = albums;
     }


     @Override
     public int getCount() {
          // Any failure reading the size, such as a null list, is printed and reported as zero
          // rows.
          try {
               return this.albums.size();
          } catch (Exception e) {
               e.printStackTrace();
               return 0;
          }
     }

     @Override
     public Object getItem(int position) {
          return position;
     }

     @Override
     public long getItemId(int position) {
          return position;
     }


         public class AlbumViewHolder {

        public TextView nameText;
        public TextView artistText;

        public RelativeLayout layout;

    }

     @Override
     public View getView(int position, View view, ViewGroup viewGroup) {

          if (view == null) {
            this.holder = new AlbumViewHolder();
                // Inflated with no parent, so the root's layout params from the XML are dropped
                // and the list supplies its own.
                view = ((LayoutInflater) this.context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_album_item, null);
            this.holder.nameText = (TextView) view.findViewById(R.id.audio_namea);
                this.holder.layout = (RelativeLayout) view.findViewById(R.id.rel_album_item);
            this.holder.artistText = (TextView) view.findViewById(R.id.audio_sizea);
                view.setTag(this.holder);
          } else {
            this.holder = (AlbumViewHolder) view.getTag();
          }
         jzz_Album album = this.albums.get(position);

            this.holder.nameText.setText(album.mAlbumName);
         // The artist name goes into the audio_sizea view. A null name shows as the text "null".
         this.holder.artistText.setText(String.valueOf(album.mArtistName));

         return view;
          }

}
