/*
 * Builds one pager page that promotes the third entry of the shared AdConfig.ads list. It shows
 * that entry's icon, title and description, a fixed rating and an install button. The list is read
 * only when the view is created, so later changes to it appear once the view is rebuilt. Tapping
 * install checks the network through NetworkUtil, then opens the entry's click URL in another app,
 * or shows a toast when offline.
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

public class ThirdAppFragment extends Fragment {

    public ThirdAppFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.viewpager_top_view, container, false);
        ImageView imageView = view.findViewById(R.id.img_logo);
        TextView title = (TextView) view.findViewById(R.id.txt_title);
        TextView star = (TextView) view.findViewById(R.id.txt_star);
        Button install = (Button) view.findViewById(R.id.txt_install);
        TextView description = (TextView) view.findViewById(R.id.txt_description);

        ArrayList<AdInfo> adInfos = AdConfig.ads;

        // When the list is null, no data is bound and the install button gets no click listener.
        if (adInfos != null) {
            // Requires at least three entries since index 2 is read; with fewer, the
            // page stays blank.
            if (adInfos.size() > 2) {
                Glide.with(getActivity()).load(AdConfig.ads.get(2).iconUrl).into(imageView);
                title.setText(AdConfig.ads.get(2).title);
                description.setText(AdConfig.ads.get(2).description);
                // This rating is a constant string, independent of the entry's data.
                star.setText("4.4");
                install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtil.isNetworkAvailable(getActivity())) {
                            try {
                                // Index 2 is read again at tap time, so the URL opened reflects
                                // the list as it is then. The new-task flag starts the target in
                                // its own task. A failure to start it leaves the screen unchanged
                                // without any message.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.ads.get(2).clickUrl));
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
