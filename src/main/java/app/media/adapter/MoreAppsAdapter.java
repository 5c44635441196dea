/*
 * RecyclerView adapter listing RadioModel entries, each row showing the app name and a logo loaded
 * by Glide. onCreateViewHolder inflates the row and the holder looks up its views once;
 * onBindViewHolder only fills them.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.RadioModel;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppViewHolder> {

     public List<RadioModel> radioModels;
     public LayoutInflater inflater = null;
     public Context context;

     public MoreAppsAdapter(Context context, List<RadioModel> list) {
          this.radioModels = list;
          this.context = context;
          inflater = (LayoutInflater) context.getSystemService(
                  Context.LAYOUT_INFLATER_SERVICE);
     }

     @Override
     public MoreAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
          return new MoreAppViewHolder(inflater.inflate(R.layout.custom_moreapp, viewGroup, false));
     }

     @Override
     public void onBindViewHolder(MoreAppViewHolder moreAppViewHolder, final int position) {

          moreAppViewHolder.titleText.setText(this.radioModels.get(position).app_name);
          // Selecting the title lets a TextView set to marquee ellipsizing scroll; it has no
          // effect otherwise.
          moreAppViewHolder.titleText.setSelected(true);
          Glide.with(this.context).load(this.radioModels.get(position).logo).into(moreAppViewHolder.imageView);
          // Asks the runtime for a garbage collection on every bind; the runtime may ignore the
          // request.
          System.gc();
     }


     @Override
     public int getItemCount() {
          // Reads the list given to the constructor; changes to it need a notify call before the
          // view shows them.
          return this.radioModels.size();
     }

   public class MoreAppViewHolder extends RecyclerView.ViewHolder {

          public RelativeLayout relativeLayout;

          public ImageView imageView;

          public TextView titleText;

        public MoreAppViewHolder(View view) {
               super(view);
               // The holder finds its three views once here so binding does no lookups.
               this.imageView = (ImageView) view.findViewById(R.id.imgmore);
               this.relativeLayout = (RelativeLayout) view.findViewById(R.id.relmore);
               this.titleText = (TextView) view.findViewById(R.id.adstitle);
          }
     }
}
