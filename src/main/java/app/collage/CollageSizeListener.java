/*
 * Turns progress changes from a DiscreteSeekBar into border margins for whichever collage layout
 * the editing activity is currently showing. On each change the listener reads the activity's
 * collageType, looks up the matching fragment in the activity's FragmentManager by a fixed tag,
 * and then does one of two things. It either rewrites the margins of that fragment's container
 * view itself, or it hands the unchanged bar value to a margin method the fragment exposes. The
 * only state it keeps is the activity reference, and the selected layout is read fresh on every
 * callback. The fragment for the current code must already be added under its tag before the bar
 * moves, or the lookup returns null and the following dereference throws a NullPointerException.
 */
package app.collage;

import android.widget.FrameLayout;

import app.collage.fragment.Collage2Fragment;
import app.collage.fragment.Collage2Fragment2;
import app.collage.fragment.Collage44Fragment;
import app.collage.fragment.Collage4Fragment;
import app.collage.fragment.Collage4Fragment2;
import app.collage.fragment.Collage96Fragment;
import app.collage.fragment.CollageFragment;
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
import app.collage.fragment.CollageFragment2;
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
import app.collage.fragment.CollageFragment3;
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
import app.collage.fragment.CollageFragment4;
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
import app.collage.fragment.CollageFragment5;
import app.collage.fragment.CollageFragment50;
import app.collage.fragment.CollageFragment51;
import app.collage.fragment.CollageFragment52;
import app.collage.fragment.CollageFragment53;
import app.collage.fragment.CollageFragment54;
import app.collage.fragment.CollageFragment55;
import app.collage.fragment.CollageFragment56;
import app.collage.fragment.CollageFragment57;
import app.collage.fragment.CollageFragment6;
import app.collage.fragment.CollageFragment7;
import app.collage.fragment.CollageFragment8;
import app.collage.fragment.CollageFragment9;
import app.collage.fragment.CollageFragment92;
import app.collage.fragment.CollageFragment98;
import app.collage.fragment.CollageFourFragment;
import app.collage.fragment.CollageFourFragment2;
import app.collage.fragment.CollageFourFragment3;
import app.collage.fragment.CollageFourFragment4;
import app.collage.fragment.CollageFourImageFragment;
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
 * Holds no state of its own beyond the activity, so one instance can stay attached to the seek bar
 * while the user switches between layouts. Of the three callbacks the library's listener interface
 * declares, only onProgressChanged does any work; the start and stop callbacks are empty bodies
 * kept to satisfy the interface.
 */
public class CollageSizeListener implements DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Source of both the layout code (collageType) and the FragmentManager used for every lookup.
     * Being final, it ties the listener to one activity for its whole lifetime. It is never
     * null-checked, so a null here shows up only as a NullPointerException at the first progress
     * change.
     */
    public final CollageEditingActivity activity;

    /**
     * Stores the activity without reading anything from it. No layout choice is captured at
     * construction, because collageType is read again on every progress change.
     */
    public CollageSizeListener(CollageEditingActivity aActivity) {
        activity = aActivity;
    }

    /**
     * Left empty because margins are applied on every intermediate progress value, so nothing has
     * to be prepared when a drag begins.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }

    // Applies the seek bar value as border margin to the fragment of the currently selected collage layout.
    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean b) {
        // Picks exactly one target with a single if/else chain on collageType; the first equal
        // code wins, and a code with no branch leaves every layout untouched and raises no error.
        // Codes are not tested in numeric order (1, 11 to 20, 111 to 118, then 2 ...), and the tag
        // cannot be derived from the code's leading digit: code 20 uses "Collage_1_11", 40 uses
        // "Collage_3_11" and 60 uses "Collage_5_11". The boolean argument is never read, so every
        // call applies a margin whatever its value.
        if (activity.collageType == 1) {
            // findFragmentByTag returns null when nothing is added under this tag, and the cast
            // passes that null through, so the dereference below throws. A fragment of another
            // class under the tag makes this cast throw ClassCastException instead. Code and tag
            // therefore have to match the fragment actually on screen.
            SingleCollageFragment singleFragment = (SingleCollageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_1");
            // getLayoutParams returns the view's own params object, so the margins below are
            // written into it in place. The cast holds only while the container's parent is a
            // FrameLayout; any other parent supplies a different LayoutParams subclass and this
            // line throws.
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) singleFragment.container.getLayoutParams();
            // Integer division halves the bar value and drops the remainder. Value 9 gives 4 on
            // each side, so the container loses 8 pixels of width and 8 of height. Value 1 gives
            // 0, so the lowest non-zero step has no visible effect on the inline branches.
            int margin = value / 2;
            // Insets all four edges by the same amount, so the gap around the container is
            // uniform.
            parms.setMargins(margin, margin, margin, margin);
            // Writing the params back is what makes the view request a new layout pass. Changing
            // the params object alone would leave the old margins on screen until something else
            // caused a layout.
            singleFragment.container.setLayoutParams(parms);
        } else if (activity.collageType == 11) {
            // Code 11 repeats the inline approach of code 1 against another fragment class and
            // tag. The halving, the FrameLayout cast and the write-back follow the same rules
            // described above.
            CollageSingleFragment3 singleFragment3 = (CollageSingleFragment3)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_2");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) singleFragment3.container.getLayoutParams();
            // Value 0 yields a margin of 0 here, which removes the inset entirely instead of
            // leaving the previous one in place.
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            singleFragment3.container.setLayoutParams(parms);
        } else if (activity.collageType == 12) {
            // This fragment exposes its frame child as containerLayout rather than container. Each
            // inline branch must name the field its own fragment class declares, because the
            // branches share no common type that would unify the two names.
            CollageOneImageFragment oneImageFragment = (CollageOneImageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_3");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) oneImageFragment.containerLayout.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            oneImageFragment.containerLayout.setLayoutParams(parms);
        } else if (activity.collageType == 13) {
            // Code 13, like code 12, works on a field named containerLayout, and the value is
            // halved the same way.
            CollageSingleFragment4 singleFragment4 = (CollageSingleFragment4)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_4");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) singleFragment4.containerLayout.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            singleFragment4.containerLayout.setLayoutParams(parms);
        } else if (activity.collageType == 14) {
            // Back to a field named container. The two field names alternate between fragment
            // classes with no pattern in the codes, so each new branch must be checked against its
            // class.
            CollageOneFragment4 oneFragment4 = (CollageOneFragment4)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_5");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) oneFragment4.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            oneFragment4.container.setLayoutParams(parms);
        } else if (activity.collageType == 15) {
            // SingleCollageFragment4 here and CollageSingleFragment4 at code 13 are different
            // classes. Swapping the casts would make the lookup result fail with
            // ClassCastException.
            SingleCollageFragment4 singleFragment4 = (SingleCollageFragment4)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_6");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) singleFragment4.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            singleFragment4.container.setLayoutParams(parms);
        } else if (activity.collageType == 16) {
            // Code 16 edits containerLayout; a value of 10 gives a 5-pixel margin on each edge.
            SingleCollageFragment5 singleFragment5 = (SingleCollageFragment5)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_7");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) singleFragment5.containerLayout.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            singleFragment5.containerLayout.setLayoutParams(parms);
        } else if (activity.collageType == 17) {
            // CollageSingleFragment5 (code 17) and SingleCollageFragment5 (code 16) differ both in
            // class and in field name, container versus containerLayout.
            CollageSingleFragment5 singleFragment5 = (CollageSingleFragment5)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_8");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) singleFragment5.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            singleFragment5.container.setLayoutParams(parms);
        } else if (activity.collageType == 18) {
            // Code 18 uses the container field with the same halving and write-back sequence.
            CollageOneFragment5 oneFragment5 = (CollageOneFragment5)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_9");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) oneFragment5.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            oneFragment5.container.setLayoutParams(parms);
        } else if (activity.collageType == 19) {
            // Code 19 uses the container field; the write-back below is still needed for the new
            // margin to appear.
            CollageOneFragment oneFragment = (CollageOneFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_10");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) oneFragment.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            oneFragment.container.setLayoutParams(parms);
        } else if (activity.collageType == 20) {
            // Code 20 still belongs to the "Collage_1_" tag family (tag 11), even though codes 21
            // and up switch to "Collage_2_" tags. The leading digit of a code is therefore no
            // guide to its tag.
            CollageOneFragment2 oneFragment2 = (CollageOneFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_11");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) oneFragment2.containerLayout.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            oneFragment2.containerLayout.setLayoutParams(parms);
        } else if (activity.collageType == 111) {
            // After code 20 the "Collage_1_" family continues with three-digit codes 111 to 118,
            // which map in order to tags 12 to 19 of that family.
            SingleImageFragment singleImageFragment = (SingleImageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_12");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) singleImageFragment.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            singleImageFragment.container.setLayoutParams(parms);
        } else if (activity.collageType == 112) {
            // Code 112 edits containerLayout, so the field name again has to match this class
            // rather than the previous one.
            CollageFragment132 fragment132 = (CollageFragment132)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_13");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) fragment132.containerLayout.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            fragment132.containerLayout.setLayoutParams(parms);
        } else if (activity.collageType == 113) {
            // Only the local name changes from parms to layoutParams from here on; cast, halving
            // and write-back behave as in the branches above.
            CollageFragment14 fragment14 = (CollageFragment14)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_14");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    fragment14.containerLayout.getLayoutParams();
            int margin = value / 2;
            layoutParams.setMargins(margin, margin, margin, margin);
            fragment14.containerLayout.setLayoutParams(layoutParams);
        } else if (activity.collageType == 114) {
            // Code 114 halves the value exactly like the other inline branches: value 7 gives 3
            // per edge.
            SingleCollageFragment2 fragment2 = (SingleCollageFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_15");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    fragment2.containerLayout.getLayoutParams();
            int margin = value / 2;
            layoutParams.setMargins(margin, margin, margin, margin);
            fragment2.containerLayout.setLayoutParams(layoutParams);
        } else if (activity.collageType == 115) {
            // Code 115 edits containerLayout. The cast still needs a FrameLayout parent.
            SingleCollageFragment3 fragment3 = (SingleCollageFragment3)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_16");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    fragment3.containerLayout.getLayoutParams();
            int margin = value / 2;
            layoutParams.setMargins(margin, margin, margin, margin);
            fragment3.containerLayout.setLayoutParams(layoutParams);
        } else if (activity.collageType == 116) {
            // Code 116 uses the container field; the fragment must be added under its tag before
            // the bar is moved.
            CollageSingleFragment collageSingleFragment = (CollageSingleFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_17");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    collageSingleFragment.container.getLayoutParams();
            int margin = value / 2;
            layoutParams.setMargins(margin, margin, margin, margin);
            collageSingleFragment.container.setLayoutParams(layoutParams);
        } else if (activity.collageType == 117) {
            // Code 117 uses the container field with the same four-edge margin.
            CollageOneFragment3 oneFragment3 = (CollageOneFragment3)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_18");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    oneFragment3.container.getLayoutParams();
            int margin = value / 2;
            layoutParams.setMargins(margin, margin, margin, margin);
            oneFragment3.container.setLayoutParams(layoutParams);
        } else if (activity.collageType == 118) {
            // Last inline branch of the "Collage_1_" family; code 118 maps to tag 19 and edits
            // containerLayout.
            CollageSingleFragment2 collageSingleFragment2 = (CollageSingleFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_1_19");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    collageSingleFragment2.containerLayout.getLayoutParams();
            int margin = value / 2;
            layoutParams.setMargins(margin, margin, margin, margin);
            collageSingleFragment2.containerLayout.setLayoutParams(layoutParams);
        } else if (activity.collageType == 2) {
            // Code 2 opens the "Collage_2_" family and still edits the container's margins here,
            // halving the value like the earlier branches.
            CollageTwoFragment twoFragment = (CollageTwoFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_2_1");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) twoFragment.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            twoFragment.container.setLayoutParams(parms);
        } else if (activity.collageType == 21) {
            // Last branch that edits layout params in this listener. From code 22 on, each
            // fragment receives the bar value through its own method, and what those methods do
            // with the number is decided by each fragment class, not here.
            Collage2Fragment twoFragment = (Collage2Fragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_2_2");
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) twoFragment.container.getLayoutParams();
            int margin = value / 2;
            parms.setMargins(margin, margin, margin, margin);
            twoFragment.container.setLayoutParams(parms);
        } else if (activity.collageType == 22) {
            // The unhalved value is passed on. Anyone merging branches must not assume the
            // delegated methods treat the number as the inline branches do.
            Collage2Fragment2 fragment2 = (Collage2Fragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_2_3");
            fragment2.setContainerMargin(value);
        } else if (activity.collageType == 23) {
            // Method names differ per class: setContainerMargin here and at code 22,
            // setContainerMargins at codes 24 and 25. A wrong spelling does not compile, so such
            // mismatches appear at build time, not at run time.
            CollageTwoImageFragment fragment2 = (CollageTwoImageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_2_4");
            fragment2.setContainerMargin(value);
        } else if(activity.collageType == 24) {
            // Code 24 calls setContainerMargins. Like every delegated branch, it throws if no
            // TwoImageCollageFragment is added under its tag.
            TwoImageCollageFragment fragment = (TwoImageCollageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_2_5");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 25) {
            // Last "Collage_2_" branch; codes 2 and 21 to 25 map in order to tags 1 to 6 of that
            // family.
            CollageTwoFragment2 fragment2 = (CollageTwoFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_2_6");
            fragment2.setContainerMargins(value);
        } else if (activity.collageType == 3) {
            // Code 3 opens the "Collage_3_" family, whose codes 3, 31 to 40 and then 311 to 313
            // map in order to tags 1 through 14.
            ThreeImageCollageFragment fragment = (ThreeImageCollageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_1");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 31) {

            // Code 31 passes the value to setContainerMargins on CollageThreeImageFragment, the
            // counterpart of code 38's CollageThreeImageFragment2.
            CollageThreeImageFragment fragment3 = (CollageThreeImageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_2");
            fragment3.setContainerMargins(value);
        } else if (activity.collageType == 32) {
            // Code 32 uses the singular setContainerMargin, as does code 33 below.
            TripleCollageFragment2 fragment2 = (TripleCollageFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_3");
            fragment2.setContainerMargin(value);
        } else if (activity.collageType == 33) {
            // TripleCollageFragment3 here and CollageTripleFragment3 at code 37 are separate
            // classes under separate tags.
            TripleCollageFragment3 fragment3 = (TripleCollageFragment3)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_4");
            fragment3.setContainerMargin(value);
        } else if (activity.collageType == 34) {
            // Code 34 calls the plural setContainerMargins.
            CollageTripleFragment collageTripleFragment = (CollageTripleFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_5");
            collageTripleFragment.setContainerMargins(value);
        } else if (activity.collageType == 35) {
            // CollageThreeFragment3 is driven through applyContainerMargin, one of four method
            // spellings in use: set or apply, singular or plural.
            CollageThreeFragment3 fragment3 = (CollageThreeFragment3)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_6");
            fragment3.applyContainerMargin(value);
        } else if (activity.collageType == 36) {
            // Code 36 calls setContainerMargin on CollageTripleFragment2, which is distinct from
            // TripleCollageFragment2 at code 32.
            CollageTripleFragment2 fragment2 = (CollageTripleFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_7");
            fragment2.setContainerMargin(value);
        } else if (activity.collageType == 37) {
            CollageTripleFragment3 fragment3 = (CollageTripleFragment3)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_8");
            fragment3.setContainerMargin(value);
        } else if (activity.collageType == 38) {
            // CollageThreeImageFragment2 takes setContainerMargins, the plural form.
            CollageThreeImageFragment2 fragment2 = (CollageThreeImageFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_9");
            fragment2.setContainerMargins(value);
        } else if (activity.collageType == 39) {
            // In this listener the class CollageFragment serves only code 39, under the tag
            // "Collage_3_10".
            CollageFragment fragment = (CollageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_10");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 40) {
            // Code 40 stays in the "Collage_3_" family as tag 11, the same pattern seen at code
            // 20.
            TripleCollageFragment fragment = (TripleCollageFragment)
                    activity.getFragmentManager().findFragmentByTag("Collage_3_11");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 311) {
            // The three-digit codes 311 to 313 continue the "Collage_3_" family at tags 12 to 14.
            CollageThreeFragment fragment = (CollageThreeFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_3_12");
            fragment.setContainerMargins(value);
        } else if(activity.collageType == 312) {
            CollageThreeFragment2 fragment2 = (CollageThreeFragment2)activity.getFragmentManager().
                    findFragmentByTag("Collage_3_13");
            fragment2.setContainerMargin(value);
        }else if(activity.collageType == 313) {
            // Last "Collage_3_" branch; TripleImageFragment takes setContainerMargins.
            TripleImageFragment fragment = (TripleImageFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_3_14");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 4) {
            // Code 4 opens the "Collage_4_" family: codes 4, 41 to 50 and then 411 to 423 map in
            // order to tags 1 to 24, so code 50 is tag 11 and code 411 is tag 12.
            CollageGridFragment2 collageGridFragment2 = (CollageGridFragment2)
                    activity.getFragmentManager().findFragmentByTag("Collage_4_1");
            collageGridFragment2.setContainerMargins(value);
        } else if (activity.collageType == 41) {
            // CollageFourFragment4 receives the raw bar value via setContainerMargins.
            CollageFourFragment4 fragment4 = (CollageFourFragment4)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_2");
            fragment4.setContainerMargins(value);
        } else if (activity.collageType == 42) {
            // CollageFragment12 uses the singular setContainerMargin.
            CollageFragment12 fragment = (CollageFragment12)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_3");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 43) {
            Collage44Fragment fragment = (Collage44Fragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_4");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 44) {
            // CollageFragment17 is one of the classes driven through applyContainerMargin rather
            // than a set-prefixed method.
            CollageFragment17 fragment = (CollageFragment17)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_5");
            fragment.applyContainerMargin(value);
        } else if (activity.collageType == 45) {
            // CollageFragment20 takes setContainerMargins.
            CollageFragment20 fragment = (CollageFragment20)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_6");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 46) {
            CollageFragment23 fragment = (CollageFragment23)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_7");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 47) {
            // CollageGridFragment here and CollageGridFragment2 at code 4 are different classes
            // under different tags.
            CollageGridFragment fragment = (CollageGridFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_8");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 48) {
            // FourImageCollageFragment at code 48 and its numbered variants at codes 418 and 419
            // each need their own cast and tag.
            FourImageCollageFragment fragment = (FourImageCollageFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_9");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 49) {
            CollageFourFragment2 fragment = (CollageFourFragment2)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_10");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 50) {
            // Code 50 still maps into the "Collage_4_" family, as tag 11.
            QuadCollageFragment fragment = (QuadCollageFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_11");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 411) {
            // The three-digit codes begin here: 411 maps to tag 12 of the "Collage_4_" family.
            MultiCollageFragment fragment = (MultiCollageFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_12");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 412) {
            CollageQuadFragment fragment = (CollageQuadFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_13");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 413) {
            // CollageFragment43 takes setContainerMargin.
            CollageFragment43 fragment = (CollageFragment43)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_14");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 414) {
            CollageFourFragment3 fragment = (CollageFourFragment3)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_15");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 415) {
            // Collage4Fragment uses the plural applyContainerMargins, while Collage4Fragment2 at
            // code 416 uses setContainerMargin.
            Collage4Fragment fragment = (Collage4Fragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_16");
            fragment.applyContainerMargins(value);
        } else if (activity.collageType == 416) {
            Collage4Fragment2 fragment = (Collage4Fragment2)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_17");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 417) {
            // CollageFourImageFragment takes setContainerMargin.
            CollageFourImageFragment fragment = (CollageFourImageFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_18");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 418) {
            FourImageCollageFragment2 fragment = (FourImageCollageFragment2)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_19");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 419) {
            // Code 419 calls the singular form, while code 418 just above calls the plural.
            FourImageCollageFragment3 fragment = (FourImageCollageFragment3)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_20");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 420) {
            // CollageFragment2 takes setContainerMargins.
            CollageFragment2 fragment = (CollageFragment2)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_21");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 421) {
            CollageImageFragment fragment = (CollageImageFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_22");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 422) {
            // CollageFragment7 takes setContainerMargin.
            CollageFragment7 fragment = (CollageFragment7)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_23");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 423) {
            // Last "Collage_4_" branch: code 423 maps to tag 24.
            CollageFourFragment fragment = (CollageFourFragment)activity.getFragmentManager().
                    findFragmentByTag("Collage_4_24");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 5) {
            // Code 5 opens the "Collage_5_" family: codes 5, 51 to 60 and then 511 to 515 map in
            // order to tags 1 to 16.
            CollageFragment29 fragment = (CollageFragment29) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_1");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 51) {
            // CollageFragment46 takes setContainerMargins.
            CollageFragment46 fragment = (CollageFragment46) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_2");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 52) {
            CollageFragment48 fragment = (CollageFragment48) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_3");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 53) {
            // CollageFragment50 takes setContainerMargins, the same as codes 54 and 55 below.
            CollageFragment50 fragment = (CollageFragment50) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_4");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 54) {
            CollageFragment51 fragment = (CollageFragment51) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_5");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 55) {
            CollageFragment52 fragment = (CollageFragment52) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_6");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 56) {
            // CollageFragment54 is driven through applyContainerMargin.
            CollageFragment54 fragment = (CollageFragment54) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_7");
            fragment.applyContainerMargin(value);
        } else if (activity.collageType == 57) {
            CollageFragment56 fragment = (CollageFragment56) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_8");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 58) {
            // Code 58 maps to tag 9; CollageFragment3 takes setContainerMargins.
            CollageFragment3 fragment = (CollageFragment3) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_9");
            fragment.setContainerMargins(value);
        }else if (activity.collageType == 59) {
            // CollageLayoutFragment takes setContainerMargin, while CollageLayoutFragment2 at code
            // 62 takes the plural form.
            CollageLayoutFragment fragment = (CollageLayoutFragment) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_10");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 60) {
            // Code 60 stays in the "Collage_5_" family as tag 11, although its leading digit is 6.
            CollageFragment33 fragment = (CollageFragment33) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_11");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 511) {
            // Three-digit codes 511 to 515 cover tags 12 to 16 of this family.
            CollageFragment35 fragment = (CollageFragment35) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_12");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 512) {
            // CollageFragment37 uses applyContainerMargins, and CollageFragment40 below uses
            // applyContainerMargin.
            CollageFragment37 fragment = (CollageFragment37) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_13");
            fragment.applyContainerMargins(value);
        } else if (activity.collageType == 513) {
            CollageFragment40 fragment = (CollageFragment40) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_14");
            fragment.applyContainerMargin(value);
        } else if (activity.collageType == 514) {
            CollageFragment42 fragment = (CollageFragment42) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_15");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 515) {
            // Last "Collage_5_" branch: code 515 maps to tag 16.
            CollageFragment44 fragment = (CollageFragment44) activity.getFragmentManager().
                    findFragmentByTag("Collage_5_16");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 6) {
            // Code 6 opens the "Collage_6_" family: codes 6, 61 to 70 and then 611 to 617 map in
            // order to tags 1 to 18.
            CollageFragment5 fragment = (CollageFragment5) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_1");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 61) {
            // CollageFragment30 takes setContainerMargins.
            CollageFragment30 fragment = (CollageFragment30) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_2");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 62) {
            CollageLayoutFragment2 fragment = (CollageLayoutFragment2) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_3");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 63) {
            // Codes 63 to 65 all call setContainerMargins on their own fragment classes.
            CollageFragment34 fragment = (CollageFragment34) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_4");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 64) {
            CollageFragment36 fragment = (CollageFragment36) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_5");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 65) {
            CollageFragment38 fragment = (CollageFragment38) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_6");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 66) {
            // CollageFragment41 takes the singular setContainerMargin.
            CollageFragment41 fragment = (CollageFragment41) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_7");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 67) {
            // CollageSixFragment2 here and CollageSixFragment at code 611 are separate classes
            // under tags 8 and 12.
            CollageSixFragment2 fragment = (CollageSixFragment2) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_8");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 68) {
            CollageFragment45 fragment = (CollageFragment45) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_9");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 69) {
            CollageFragment8 fragment = (CollageFragment8) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_10");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 70) {
            // Code 70 maps to tag 11, the last two-digit code of the "Collage_6_" family.
            CollageFragment10 fragment = (CollageFragment10) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_11");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 611) {
            // Three-digit codes 611 to 617 cover tags 12 to 18.
            CollageSixFragment fragment = (CollageSixFragment) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_12");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 612) {
            CollageFragment15 fragment = (CollageFragment15) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_13");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 613) {
            // CollageFragment18 takes setContainerMargin; its neighbours at codes 612 and 614 take
            // the plural form.
            CollageFragment18 fragment = (CollageFragment18) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_14");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 614) {
            CollageFragment21 fragment = (CollageFragment21) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_15");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 615) {
            CollageFragment24 fragment = (CollageFragment24) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_16");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 616) {
            CollageFragment26 fragment = (CollageFragment26) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_17");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 617) {
            // Last "Collage_6_" branch: code 617 maps to tag 18.
            CollageFragment27 fragment = (CollageFragment27) activity.getFragmentManager().
                    findFragmentByTag("Collage_6_18");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 7) {
            // Code 7 opens the "Collage_7_" family: codes 7 and 71 to 77 map in order to tags 1 to
            // 8, with no three-digit codes.
            CollageFragment47 fragment = (CollageFragment47) activity.getFragmentManager().
                    findFragmentByTag("Collage_7_1");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 71) {
            // CollageFragment49 takes setContainerMargin.
            CollageFragment49 fragment = (CollageFragment49)activity.getFragmentManager().
                    findFragmentByTag("Collage_7_2");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 72) {
            CollageImageFragment2 fragment = (CollageImageFragment2) activity.getFragmentManager().
                    findFragmentByTag("Collage_7_3");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 73) {
            // CollageGridFragment3 is the third grid class; each grid variant keeps its own tag.
            CollageGridFragment3 fragment = (CollageGridFragment3) activity.getFragmentManager().
                    findFragmentByTag("Collage_7_4");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 74) {
            CollageFragment53 fragment = (CollageFragment53) activity.getFragmentManager().
                    findFragmentByTag("Collage_7_5");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 75) {
            CollageFragment55 fragment = (CollageFragment55) activity.getFragmentManager().
                    findFragmentByTag("Collage_7_6");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 76) {
            // CollageFragment57 takes setContainerMargin.
            CollageFragment57 fragment = (CollageFragment57) activity.getFragmentManager().
                    findFragmentByTag("Collage_7_7");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 77) {
            // Last "Collage_7_" branch: code 77 maps to tag 8.
            CollageFragment4 fragment = (CollageFragment4) activity.getFragmentManager().
                    findFragmentByTag("Collage_7_8");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 8) {
            // Code 8 opens the "Collage_8_" family: codes 8 and 81 to 87 map in order to tags 1 to
            // 8.
            CollageFragment6 fragment = (CollageFragment6) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_1");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 81) {
            CollageFragment9 fragment = (CollageFragment9) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_2");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 82) {
            // CollageFragment11 uses applyContainerMargins, and CollageFragment13 below uses
            // applyContainerMargin.
            CollageFragment11 fragment = (CollageFragment11) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_3");
            fragment.applyContainerMargins(value);
        } else if (activity.collageType == 83) {
            CollageFragment13 fragment = (CollageFragment13) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_4");
            fragment.applyContainerMargin(value);
        } else if (activity.collageType == 84) {
            CollageFragment16 fragment = (CollageFragment16) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_5");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 85) {
            // CollageFragment19 takes setContainerMargins.
            CollageFragment19 fragment = (CollageFragment19) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_6");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 86) {
            CollageFragment22 fragment = (CollageFragment22) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_7");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 87) {
            // Last "Collage_8_" branch: code 87 maps to tag 8.
            CollageFragment25 fragment = (CollageFragment25) activity.getFragmentManager().
                    findFragmentByTag("Collage_8_8");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 9) {
            // Code 9 opens the "Collage_9_" family: codes 9 and 91 to 97 map in order to tags 1 to
            // 8.
            CollageLayout9Fragment fragment = (CollageLayout9Fragment) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_1");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 91) {
            CollageFragment28 fragment = (CollageFragment28) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_2");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 92) {
            // Codes 92 and 93 both call setContainerMargins on their classes.
            CollageFragment31 fragment = (CollageFragment31) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_3");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 93) {
            CollageFragment32 fragment = (CollageFragment32) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_4");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 94) {
            // CollageFragment92 here serves code 94; the number in a class name is unrelated to
            // its layout code.
            CollageFragment92 fragment = (CollageFragment92) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_5");
            fragment.setContainerMargin(value);
        } else if (activity.collageType == 95) {
            // Collage96Fragment serves code 95, not 96, so class names are again no guide to the
            // codes.
            Collage96Fragment fragment = (Collage96Fragment) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_6");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 96) {
            CollageFragment39 fragment = (CollageFragment39) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_7");
            fragment.setContainerMargins(value);
        } else if (activity.collageType == 97) {
            // Final branch. A collageType beyond this point, or any code not listed, falls through
            // the chain and the seek bar change is ignored.
            CollageFragment98 fragment = (CollageFragment98) activity.getFragmentManager().
                    findFragmentByTag("Collage_9_8");
            fragment.setContainerMargin(value);
        }
    }

    /**
     * Nothing is left to finish on release, since each onProgressChanged call has already applied
     * its value.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }
}
