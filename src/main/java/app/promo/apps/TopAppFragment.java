/*
 * Builds one pager page that promotes the first entry of the shared AdConfig.ads list. It shows
 * that entry's icon, title and description, a fixed rating and an install button. The list is read
 * once when the view is created, so later edits to it appear only when the view is rebuilt.
 * Tapping install checks the network through NetworkUtil, then opens the entry's click URL in
 * another app, or shows a toast when offline.
 */
package app.promo.apps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import app.NetworkUtil;
import app.ads.AdConfig;
import app.ads.AdInfo;

import com.syneno.image.blur_smart.R;

import java.util.ArrayList;

public class TopAppFragment extends Fragment {


    public TopAppFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.viewpager_top_view, container, false);
        ImageView imageView = view.findViewById(R.id.img_logo);
        TextView title = (TextView) view.findViewById(R.id.txt_title);
        TextView star = (TextView) view.findViewById(R.id.txt_star);
        Button install = (Button) view.findViewById(R.id.txt_install);
        TextView description = (TextView) view.findViewById(R.id.txt_description);

        ArrayList<AdInfo> adInfos = AdConfig.ads;

        // A null list leaves the page unbound, and the install button gets no click listener.
        if (adInfos != null) {
            // This check guards the reads of index 0; an empty list also leaves the page unbound.
            if (adInfos.size() > 0) {
                Glide.with(getActivity()).load(AdConfig.ads.get(0).iconUrl).into(imageView);
                title.setText(AdConfig.ads.get(0).title);
                description.setText(AdConfig.ads.get(0).description);
                // The rating shown is a fixed string, not data from the entry.
                star.setText("4.5");
                install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtil.isNetworkAvailable(getActivity())) {
                            try {
                                // Index 0 is read again at tap time. The new-task flag launches
                                // the target in its own task, and any exception from starting it
                                // is dropped.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.ads.get(0).clickUrl));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        return view;
    }

}
