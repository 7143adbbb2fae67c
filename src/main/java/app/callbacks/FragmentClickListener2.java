/*
 * Serves as one click handler for several screens: kind picks the action, and fragment must be of
 * the type that action expects. Kinds 0 to 5 each call a single navigation, refresh or sheet
 * method on their fragment. Every other kind starts the plan-change photo flow and asks for camera
 * permission first when it has not been granted.
 */
package app.callbacks;

import app.report.ReportReason;
import androidx.navigation.fragment.NavHostFragment;
import app.torronia.UnlockHelpBottomSheet;
import app.parking.ParkingIssuesBottomSheet;
import app.trip.ActiveTripsViewModel;
import androidx.core.content.ContextCompat;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.miroza.android.WiredHelmetUnlockFragment;
import com.miroza.android.login.fragments.LoginResultFragment;
import com.miroza.android.payment.ChangePlanFragment;
import com.miroza.android.report.ReportReasonFragment;
import com.miroza.android.trip.EndMultipleTripsFragment;

public final class FragmentClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public FragmentClickListener2(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ReportReasonFragment) fragment).navigateToVehicleReport(ReportReason.BAD_RIDING);
                break;
            case 1:
                ((WiredHelmetUnlockFragment) fragment).navigateToMap();
                break;
            case 2:
                ActiveTripsViewModel activeTripsViewModel = ((EndMultipleTripsFragment) fragment).getViewModel();
                activeTripsViewModel.fetchActiveTrips();
                break;
            case 3:
                // Pops the login result screen off its navigation stack through the controller of
                // its host.
                NavHostFragment.findNavController((LoginResultFragment) fragment).navigateUp();
                break;
            case 4:
                ((UnlockHelpBottomSheet) fragment).showHelp();
                break;
            case 5:
                ((ParkingIssuesBottomSheet) fragment).showIssues();
                break;
            default:
                ChangePlanFragment changePlanFragment = (ChangePlanFragment) fragment;
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when the permission is
                // granted. Any other value launches the permission request, and this click then
                // takes no photo.
                if (ContextCompat.checkSelfPermission(changePlanFragment.requireContext(), "android.permission.CAMERA") != 0) {
                    changePlanFragment.getPermissionLauncher().launch("android.permission.CAMERA", null);
                    break;
                } else {
                    changePlanFragment.takePhoto();
                    break;
                }
        }
    }
}
