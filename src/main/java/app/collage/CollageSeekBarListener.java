/*
 * Sends each value of a discrete seek bar to the corner-radius setter of the collage layout
 * fragment that the editing activity is showing. The activity holds the shared state: its
 * collageType field picks the branch, and its progress field receives each value before the value
 * is forwarded. Each branch looks up a fragment by a fixed tag in the activity's fragment manager,
 * casts it to that layout's class, and passes the value to that class's own radius method. Only
 * progress changes do any work; the touch start and stop callbacks are empty.
 */
package app.collage;

import app.collage.fragment.Collage2Fragment;
import app.collage.fragment.Collage2Fragment2;
import app.collage.fragment.Collage44Fragment;
import app.collage.fragment.Collage4Fragment;
import app.collage.fragment.Collage4Fragment2;
import app.collage.fragment.Collage96Fragment;
import app.collage.fragment.CollageFourFragment;
import app.collage.fragment.CollageFourFragment2;
import app.collage.fragment.CollageFourFragment3;
import app.collage.fragment.CollageFourFragment4;
import app.collage.fragment.CollageFourImageFragment;
import app.collage.fragment.CollageFragment;
import app.collage.fragment.CollageFragment2;
import app.collage.fragment.CollageFragment3;
import app.collage.fragment.CollageFragment4;
import app.collage.fragment.CollageFragment5;
import app.collage.fragment.CollageFragment6;
import app.collage.fragment.CollageFragment7;
import app.collage.fragment.CollageFragment8;
import app.collage.fragment.CollageFragment9;
import app.collage.fragment.CollageFragment10;
import app.collage.fragment.CollageFragment11;
import app.collage.fragment.CollageFragment12;
import app.collage.fragment.CollageFragment13;
import app.collage.fragment.CollageFragment132;
import app.collage.fragment.CollageFragment14;
import app.collage.fragment.CollageFragment15;
import app.collage.fragment.CollageFragment16;
import app.collage.fragment.CollageFragment17;
import app.collage.fragment.CollageFragment18;
import app.collage.fragment.CollageFragment19;
import app.collage.fragment.CollageFragment20;
import app.collage.fragment.CollageFragment21;
import app.collage.fragment.CollageFragment22;
import app.collage.fragment.CollageFragment23;
import app.collage.fragment.CollageFragment24;
import app.collage.fragment.CollageFragment25;
import app.collage.fragment.CollageFragment26;
import app.collage.fragment.CollageFragment27;
import app.collage.fragment.CollageFragment28;
import app.collage.fragment.CollageFragment29;
import app.collage.fragment.CollageFragment30;
import app.collage.fragment.CollageFragment31;
import app.collage.fragment.CollageFragment32;
import app.collage.fragment.CollageFragment33;
import app.collage.fragment.CollageFragment34;
import app.collage.fragment.CollageFragment35;
import app.collage.fragment.CollageFragment36;
import app.collage.fragment.CollageFragment37;
import app.collage.fragment.CollageFragment38;
import app.collage.fragment.CollageFragment39;
import app.collage.fragment.CollageFragment40;
import app.collage.fragment.CollageFragment41;
import app.collage.fragment.CollageFragment42;
import app.collage.fragment.CollageFragment43;
import app.collage.fragment.CollageFragment44;
import app.collage.fragment.CollageFragment45;
import app.collage.fragment.CollageFragment46;
import app.collage.fragment.CollageFragment47;
import app.collage.fragment.CollageFragment48;
import app.collage.fragment.CollageFragment49;
import app.collage.fragment.CollageFragment50;
import app.collage.fragment.CollageFragment51;
import app.collage.fragment.CollageFragment52;
import app.collage.fragment.CollageFragment53;
import app.collage.fragment.CollageFragment54;
import app.collage.fragment.CollageFragment55;
import app.collage.fragment.CollageFragment56;
import app.collage.fragment.CollageFragment57;
import app.collage.fragment.CollageFragment92;
import app.collage.fragment.CollageFragment98;
import app.collage.fragment.CollageGridFragment;
import app.collage.fragment.CollageGridFragment2;
import app.collage.fragment.CollageGridFragment3;
import app.collage.fragment.CollageImageFragment;
import app.collage.fragment.CollageImageFragment2;
import app.collage.fragment.CollageLayout9Fragment;
import app.collage.fragment.CollageLayoutFragment;
import app.collage.fragment.CollageLayoutFragment2;
import app.collage.fragment.CollageOneFragment;
import app.collage.fragment.CollageOneFragment2;
import app.collage.fragment.CollageOneFragment3;
import app.collage.fragment.CollageOneFragment4;
import app.collage.fragment.CollageOneFragment5;
import app.collage.fragment.CollageOneImageFragment;
import app.collage.fragment.CollageQuadFragment;
import app.collage.fragment.CollageSingleFragment;
import app.collage.fragment.CollageSingleFragment2;
import app.collage.fragment.CollageSingleFragment3;
import app.collage.fragment.CollageSingleFragment4;
import app.collage.fragment.CollageSingleFragment5;
import app.collage.fragment.CollageSixFragment;
import app.collage.fragment.CollageSixFragment2;
import app.collage.fragment.CollageThreeFragment;
import app.collage.fragment.CollageThreeFragment2;
import app.collage.fragment.CollageThreeFragment3;
import app.collage.fragment.CollageThreeImageFragment;
import app.collage.fragment.CollageThreeImageFragment2;
import app.collage.fragment.CollageTripleFragment;
import app.collage.fragment.CollageTripleFragment2;
import app.collage.fragment.CollageTripleFragment3;
import app.collage.fragment.CollageTwoFragment;
import app.collage.fragment.CollageTwoFragment2;
import app.collage.fragment.CollageTwoImageFragment;
import app.collage.fragment.FourImageCollageFragment;
import app.collage.fragment.FourImageCollageFragment2;
import app.collage.fragment.FourImageCollageFragment3;
import app.collage.fragment.MultiCollageFragment;
import app.collage.fragment.QuadCollageFragment;
import app.collage.fragment.SingleCollageFragment;
import app.collage.fragment.SingleCollageFragment2;
import app.collage.fragment.SingleCollageFragment3;
import app.collage.fragment.SingleCollageFragment4;
import app.collage.fragment.SingleCollageFragment5;
import app.collage.fragment.SingleImageFragment;
import app.collage.fragment.ThreeImageCollageFragment;
import app.collage.fragment.TripleCollageFragment;
import app.collage.fragment.TripleCollageFragment2;
import app.collage.fragment.TripleCollageFragment3;
import app.collage.fragment.TripleImageFragment;
import app.collage.fragment.TwoImageCollageFragment;

import com.syneno.image.blur.collage.CollageEditingActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds no state of its own apart from the activity reference; everything it reads or changes
 * lives in that activity or in fragments held by its fragment manager.
 */
public class CollageSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
    /**
     * Source of the shared state: collageType selects the layout branch, progress receives each
     * new value, and getFragmentManager() supplies the fragment to update. It is final, so it
     * stays bound to the activity given to the constructor.
     */
    public final CollageEditingActivity activity;

    /**
     * The constructor only keeps the reference. Before the bar reports progress, the activity must
     * have collageType set and the matching fragment added under its tag.
     */
    public CollageSeekBarListener(CollageEditingActivity context) {
        this.activity = context;
    }

    /**
     * Nothing happens when a drag starts; the radius follows each progress step instead of waiting
     * for the touch to end.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Also empty on release, so the last value applied by onProgressChanged stays in place with no
     * final step.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Stores the new value and forwards it to the current layout. fromUser is not checked, so a
     * value set from code reaches the fragment the same way a drag does. The fragment is looked up
     * again on every call rather than cached, so a fragment replaced under the same tag is used on
     * the next step. The tagged fragment must be present and of the cast class: a missing tag
     * makes findFragmentByTag return null and the call throws NullPointerException, and a fragment
     * of another class throws ClassCastException.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Written before the dispatch because every branch passes activity.progress rather than
        // value; at that point the two are equal. The value is stored even when no branch matches
        // collageType, so the activity always keeps the latest bar value.
        this.activity.progress = value;
        // Each collageType code maps to one tag and one fragment class. Within a group the codes
        // run n, n1, n2 and so on, then n11 upward for some groups, while the tag counts 1, 2, 3:
        // 4 gives Collage_4_1, 41 gives Collage_4_2, 411 gives Collage_4_12. The tag's first
        // number follows the group, not the code's first digit, so 20 gives Collage_1_11 and 40
        // gives Collage_3_11. Method names differ by class (setCornerRadius, applyCornerRadius,
        // updateCornerRadius, setCorners and others), so a new layout needs its own code, tag,
        // class and method. A code with no branch, such as 0, updates no fragment.
        if (this.activity.collageType == 1) {
            ((SingleCollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_1_1")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 11) {
            ((CollageSingleFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_1_2")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 12) {
            ((CollageOneImageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_1_3")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 13) {
            ((CollageSingleFragment4) this.activity.getFragmentManager().findFragmentByTag("Collage_1_4")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 14) {
            ((CollageOneFragment4) this.activity.getFragmentManager().findFragmentByTag("Collage_1_5")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 15) {
            ((SingleCollageFragment4) this.activity.getFragmentManager().findFragmentByTag("Collage_1_6")).updateCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 16) {
            ((SingleCollageFragment5) this.activity.getFragmentManager().findFragmentByTag("Collage_1_7")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 17) {
            ((CollageSingleFragment5) this.activity.getFragmentManager().findFragmentByTag("Collage_1_8")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 18) {
            ((CollageOneFragment5) this.activity.getFragmentManager().findFragmentByTag("Collage_1_9")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 19) {
            ((CollageOneFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_1_10")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 20) {
            ((CollageOneFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_1_11")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 111) {
            ((SingleImageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_1_12")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 112) {
            ((CollageFragment132) this.activity.getFragmentManager().findFragmentByTag("Collage_1_13")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 113) {
            ((CollageFragment14) this.activity.getFragmentManager().findFragmentByTag("Collage_1_14")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 114) {
            ((SingleCollageFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_1_15")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 115) {
            ((SingleCollageFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_1_16")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 116) {
            ((CollageSingleFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_1_17")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 117) {
            ((CollageOneFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_1_18")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 118) {
            ((CollageSingleFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_1_19")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 2) {
            ((CollageTwoFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_2_1")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 21) {
            ((Collage2Fragment) this.activity.getFragmentManager().findFragmentByTag("Collage_2_2")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 22) {
            ((Collage2Fragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_2_3")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 23) {
            ((CollageTwoImageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_2_4")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 24) {
            ((TwoImageCollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_2_5")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 25) {
            ((CollageTwoFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_2_6")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 3) {
            ((ThreeImageCollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_3_1")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 31) {
            ((CollageThreeImageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_3_2")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 32) {
            ((TripleCollageFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_3_3")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 33) {
            ((TripleCollageFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_3_4")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 34) {
            ((CollageTripleFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_3_5")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 35) {
            ((CollageThreeFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_3_6")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 36) {
            ((CollageTripleFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_3_7")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 37) {
            ((CollageTripleFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_3_8")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 38) {
            ((CollageThreeImageFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_3_9")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 39) {
            ((CollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_3_10")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 40) {
            ((TripleCollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_3_11")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 311) {
            ((CollageThreeFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_3_12")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 312) {
            ((CollageThreeFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_3_13")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 313) {
            ((TripleImageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_3_14")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 4) {
            ((CollageGridFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_4_1")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 41) {
            ((CollageFourFragment4) this.activity.getFragmentManager().findFragmentByTag("Collage_4_2")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 42) {
            ((CollageFragment12) this.activity.getFragmentManager().findFragmentByTag("Collage_4_3")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 43) {
            ((Collage44Fragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_4")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 44) {
            ((CollageFragment17) this.activity.getFragmentManager().findFragmentByTag("Collage_4_5")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 45) {
            ((CollageFragment20) this.activity.getFragmentManager().findFragmentByTag("Collage_4_6")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 46) {
            ((CollageFragment23) this.activity.getFragmentManager().findFragmentByTag("Collage_4_7")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 47) {
            ((CollageGridFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_8")).updateCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 48) {
            ((FourImageCollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_9")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 49) {
            ((CollageFourFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_4_10")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 50) {
            ((QuadCollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_11")).updateCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 411) {
            ((MultiCollageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_12")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 412) {
            ((CollageQuadFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_13")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 413) {
            ((CollageFragment43) this.activity.getFragmentManager().findFragmentByTag("Collage_4_14")).setCorners(this.activity.progress);
        } else if (this.activity.collageType == 414) {
            ((CollageFourFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_4_15")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 415) {
            ((Collage4Fragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_16")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 416) {
            ((Collage4Fragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_4_17")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 417) {
            ((CollageFourImageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_18")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 418) {
            ((FourImageCollageFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_4_19")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 419) {
            ((FourImageCollageFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_4_20")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 420) {
            ((CollageFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_4_21")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 421) {
            ((CollageImageFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_22")).setBorderRadius(this.activity.progress);
        } else if (this.activity.collageType == 422) {
            ((CollageFragment7) this.activity.getFragmentManager().findFragmentByTag("Collage_4_23")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 423) {
            ((CollageFourFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_4_24")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 5) {
            ((CollageFragment29) this.activity.getFragmentManager().findFragmentByTag("Collage_5_1")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 51) {
            ((CollageFragment46) this.activity.getFragmentManager().findFragmentByTag("Collage_5_2")).setImageCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 52) {
            ((CollageFragment48) this.activity.getFragmentManager().findFragmentByTag("Collage_5_3")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 53) {
            ((CollageFragment50) this.activity.getFragmentManager().findFragmentByTag("Collage_5_4")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 54) {
            ((CollageFragment51) this.activity.getFragmentManager().findFragmentByTag("Collage_5_5")).updateCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 55) {
            ((CollageFragment52) this.activity.getFragmentManager().findFragmentByTag("Collage_5_6")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 56) {
            ((CollageFragment54) this.activity.getFragmentManager().findFragmentByTag("Collage_5_7")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 57) {
            ((CollageFragment56) this.activity.getFragmentManager().findFragmentByTag("Collage_5_8")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 58) {
            ((CollageFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_5_9")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 59) {
            ((CollageLayoutFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_5_10")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 60) {
            ((CollageFragment33) this.activity.getFragmentManager().findFragmentByTag("Collage_5_11")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 511) {
            ((CollageFragment35) this.activity.getFragmentManager().findFragmentByTag("Collage_5_12")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 512) {
            ((CollageFragment37) this.activity.getFragmentManager().findFragmentByTag("Collage_5_13")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 513) {
            ((CollageFragment40) this.activity.getFragmentManager().findFragmentByTag("Collage_5_14")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 514) {
            ((CollageFragment42) this.activity.getFragmentManager().findFragmentByTag("Collage_5_15")).setCornerRadii(this.activity.progress);
        } else if (this.activity.collageType == 515) {
            ((CollageFragment44) this.activity.getFragmentManager().findFragmentByTag("Collage_5_16")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 6) {
            ((CollageFragment5) this.activity.getFragmentManager().findFragmentByTag("Collage_6_1")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 61) {
            ((CollageFragment30) this.activity.getFragmentManager().findFragmentByTag("Collage_6_2")).setImageCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 62) {
            ((CollageLayoutFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_6_3")).setFrameCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 63) {
            ((CollageFragment34) this.activity.getFragmentManager().findFragmentByTag("Collage_6_4")).setAllCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 64) {
            ((CollageFragment36) this.activity.getFragmentManager().findFragmentByTag("Collage_6_5")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 65) {
            ((CollageFragment38) this.activity.getFragmentManager().findFragmentByTag("Collage_6_6")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 66) {
            ((CollageFragment41) this.activity.getFragmentManager().findFragmentByTag("Collage_6_7")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 67) {
            ((CollageSixFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_6_8")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 68) {
            ((CollageFragment45) this.activity.getFragmentManager().findFragmentByTag("Collage_6_9")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 69) {
            ((CollageFragment8) this.activity.getFragmentManager().findFragmentByTag("Collage_6_10")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 70) {
            ((CollageFragment10) this.activity.getFragmentManager().findFragmentByTag("Collage_6_11")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 611) {
            ((CollageSixFragment) this.activity.getFragmentManager().findFragmentByTag("Collage_6_12")).setCorners(this.activity.progress);
        } else if (this.activity.collageType == 612) {
            ((CollageFragment15) this.activity.getFragmentManager().findFragmentByTag("Collage_6_13")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 613) {
            ((CollageFragment18) this.activity.getFragmentManager().findFragmentByTag("Collage_6_14")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 614) {
            ((CollageFragment21) this.activity.getFragmentManager().findFragmentByTag("Collage_6_15")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 615) {
            ((CollageFragment24) this.activity.getFragmentManager().findFragmentByTag("Collage_6_16")).setImageCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 616) {
            ((CollageFragment26) this.activity.getFragmentManager().findFragmentByTag("Collage_6_17")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 617) {
            ((CollageFragment27) this.activity.getFragmentManager().findFragmentByTag("Collage_6_18")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 7) {
            ((CollageFragment47) this.activity.getFragmentManager().findFragmentByTag("Collage_7_1")).setImageCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 71) {
            ((CollageFragment49) this.activity.getFragmentManager().findFragmentByTag("Collage_7_2")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 72) {
            ((CollageImageFragment2) this.activity.getFragmentManager().findFragmentByTag("Collage_7_3")).setCornerRadiusAll(this.activity.progress);
        } else if (this.activity.collageType == 73) {
            ((CollageGridFragment3) this.activity.getFragmentManager().findFragmentByTag("Collage_7_4")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 74) {
            ((CollageFragment53) this.activity.getFragmentManager().findFragmentByTag("Collage_7_5")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 75) {
            ((CollageFragment55) this.activity.getFragmentManager().findFragmentByTag("Collage_7_6")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 76) {
            ((CollageFragment57) this.activity.getFragmentManager().findFragmentByTag("Collage_7_7")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 77) {
            ((CollageFragment4) this.activity.getFragmentManager().findFragmentByTag("Collage_7_8")).setSlotCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 8) {
            ((CollageFragment6) this.activity.getFragmentManager().findFragmentByTag("Collage_8_1")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 81) {
            ((CollageFragment9) this.activity.getFragmentManager().findFragmentByTag("Collage_8_2")).setBorderRadius(this.activity.progress);
        } else if (this.activity.collageType == 82) {
            ((CollageFragment11) this.activity.getFragmentManager().findFragmentByTag("Collage_8_3")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 83) {
            ((CollageFragment13) this.activity.getFragmentManager().findFragmentByTag("Collage_8_4")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 84) {
            ((CollageFragment16) this.activity.getFragmentManager().findFragmentByTag("Collage_8_5")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 85) {
            ((CollageFragment19) this.activity.getFragmentManager().findFragmentByTag("Collage_8_6")).applyCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 86) {
            ((CollageFragment22) this.activity.getFragmentManager().findFragmentByTag("Collage_8_7")).updateCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 87) {
            ((CollageFragment25) this.activity.getFragmentManager().findFragmentByTag("Collage_8_8")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 9) {
            ((CollageLayout9Fragment) this.activity.getFragmentManager().findFragmentByTag("Collage_9_1")).setAllCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 91) {
            ((CollageFragment28) this.activity.getFragmentManager().findFragmentByTag("Collage_9_2")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 92) {
            ((CollageFragment31) this.activity.getFragmentManager().findFragmentByTag("Collage_9_3")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 93) {
            ((CollageFragment32) this.activity.getFragmentManager().findFragmentByTag("Collage_9_4")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 94) {
            ((CollageFragment92) this.activity.getFragmentManager().findFragmentByTag("Collage_9_5")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 95) {
            ((Collage96Fragment) this.activity.getFragmentManager().findFragmentByTag("Collage_9_6")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 96) {
            ((CollageFragment39) this.activity.getFragmentManager().findFragmentByTag("Collage_9_7")).setCornerRadius(this.activity.progress);
        } else if (this.activity.collageType == 97) {
            ((CollageFragment98) this.activity.getFragmentManager().findFragmentByTag("Collage_9_8")).applyCornerRadius(this.activity.progress);
        }
    }

}
