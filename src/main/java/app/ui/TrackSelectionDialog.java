/*
 * Presents track choices as a tabbed dialog. Each entry in pages is a retained fragment that
 * drives one TrackSelectionView, and pageTypes gives its tab title. Both collections must be
 * filled, in matching order, before the view is created, because the pager takes fragments and
 * titles by the same index. Each page keeps its renderer data and current overrides in fields,
 * which its view updates through onTrackSelectionChanged. Dismissing the dialog is forwarded to
 * dismissListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.zendavia.tv.akrepikellez.R;

import java.util.ArrayList;
import java.util.List;

import tracks.TrackMapper;
import tracks.TrackSelectorEngine;

public final class TrackSelectionDialog
  extends androidx.fragment.app.DialogFragment
{
  public static final int STATE_NONE = 0;
  public int titleResId;
  public DialogInterface.OnClickListener positiveListener;
  public DialogInterface.OnDismissListener dismissListener;
  /**
   * Read with valueAt, which orders entries by ascending key. Index i of pageTypes must describe
   * the page at that position.
   */
  public final SparseArray<TrackSelectionPage> pages = new SparseArray();
  public final ArrayList<Integer> pageTypes = new ArrayList();
  
  public TrackSelectionDialog() {
    // Retaining the instance keeps pages, pageTypes and the listeners across configuration
    // changes.
    setRetainInstance(true);
  }
  
  /**
   * Returns false when c[paramInt].l is 0. Otherwise it returns true only for a b[paramInt] of 1,
   * 2 or 3, the values getPageTitle can name.
   */
  public static boolean isSupportedTrackType(TrackMapper.MappedInfo paramTrackInfo, int paramInt){
    return paramTrackInfo.c[paramInt].l == 0 ? false : (paramTrackInfo.b[paramInt] == 1 || paramTrackInfo.b[paramInt] == 2 || paramTrackInfo.b[paramInt] == 3);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle){
    View _view = paramLayoutInflater.inflate(R.layout.track_selection_dialog, paramViewGroup, false);
    TabLayout _tabLayout = (TabLayout) _view.findViewById(R.id.track_selection_dialog_tab_layout);
    ViewPager _viewPager = (ViewPager) _view.findViewById(R.id.track_selection_dialog_view_pager);
    Button _button = (Button) _view.findViewById(R.id.track_selection_dialog_cancel_button);
    Button _button2 = (Button) _view.findViewById(R.id.track_selection_dialog_ok_button);
    // The child fragment manager keeps the page fragments owned by this dialog.
    _viewPager.setAdapter(new TrackSelectionPagerAdapter(getChildFragmentManager()));
    _tabLayout.setupWithViewPager(_viewPager);
    // Tabs appear only with more than one page. For example, a single audio page shows no tab
    // strip.
    _tabLayout.setVisibility(this.pages.size() > 1 ? View.VISIBLE : View.GONE);
    _button.setOnClickListener(new CloseClickListener(this));
    _button2.setOnClickListener(new CancelClickListener(this));
    return _view;
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState){
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity(), com.zendavia.tv.akrepikellez.R.style.ThemeOverlay_App_TrackSelectionDialogThemeOverlay);
    builder.setCancelable(false);
    androidx.appcompat.app.AlertDialog dialog = builder.create();
    // The title comes from titleResId, which must be set before the dialog is created.
    dialog.setTitle(this.titleResId);
    dialog.show();
    return dialog;
  }

  @Override
  public final void onDismiss(DialogInterface paramDialogInterface){
    super.onDismiss(paramDialogInterface);
    // dismissListener is called without a check, so it must be set before the dialog can be
    // dismissed.
    this.dismissListener.onDismiss(paramDialogInterface);
  }
  
  public final class TrackSelectionPagerAdapter
    extends androidx.fragment.app.FragmentPagerAdapter
  {
    public TrackSelectionPagerAdapter(androidx.fragment.app.FragmentManager paramFragmentManager){
      super(paramFragmentManager);
    }
    
    @Override
    public final int getCount(){
      return TrackSelectionDialog.this.pages.size();
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int paramInt){
      // The position is mapped through valueAt, not used as a key.
      return TrackSelectionDialog.this.pages.valueAt(paramInt);
    }
    
    @Override
    public final CharSequence getPageTitle(int paramInt){
      Resources _resources = TrackSelectionDialog.this.getResources();
      switch (((Integer)TrackSelectionDialog.this.pageTypes.get(paramInt)).intValue()) {
        case 1: 
          return _resources.getString(R.string.exo_track_selection_title_audio);
        case 2: 
          return _resources.getString(R.string.exo_track_selection_title_video);
        case 3: 
          return _resources.getString(R.string.exo_track_selection_title_text);
      }
      // Any type other than 1, 2 or 3 has no title and throws.
      throw new IllegalArgumentException();
    }
  }
  
  public static final class TrackSelectionPage
    extends androidx.fragment.app.Fragment
    implements TrackSelectionView.c_2
  {
    /**
     * These fields must be set before the page's view is created, because onCreateView copies them
     * into the TrackSelectionView.
     */
    public boolean allowAdaptiveSelections;
    public boolean allowDisable;
    public boolean allowMultipleOverrides;
    public TrackMapper.MappedInfo mappedTrackInfo;
    public int rendererIndex;
    public List<TrackSelectorEngine.TrackOverride> trackGroups;
    
    public TrackSelectionPage() {
      setRetainInstance(true);
    }
    
    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
      View _view = paramLayoutInflater.inflate(R.layout.exo_track_selection_dialog, paramViewGroup, false);
      TrackSelectionView _selectionView = (TrackSelectionView)_view.findViewById(R.id.exo_track_selection_view);
      // The disable option is always shown, whatever allowDisable holds.
      _selectionView.setShowDisableOption(true);
      _selectionView.setAllowMultipleOverrides(this.allowMultipleOverrides);
      _selectionView.setAllowAdaptiveSelections(this.allowAdaptiveSelections);
      TrackMapper.MappedInfo _trackInfo = this.mappedTrackInfo;
      int i = this.rendererIndex;
      boolean _allowDisable = this.allowDisable;
      List<TrackSelectorEngine.TrackOverride> _trackGroups = this.trackGroups;

      // Initialize the TrackSelectionView with the provided parameters
      _selectionView.v = _trackInfo;
      _selectionView.w = i;
      _selectionView.y = _allowDisable;
      _selectionView.z = null;
      _selectionView.A = this;

      // Determine how many track groups to add
      int j = _selectionView.s ? _trackGroups.size() : Math.min(_trackGroups.size(), 1);

      // Put the track groups into the view's map, keyed by their index
      for (int k = 0; k < j; ++k) {
          // When s is false, at most the first override is copied; for example, three overrides
          // give one entry.
          TrackSelectorEngine.TrackOverride _entry = _trackGroups.get(k);
          _selectionView.q.put(_entry.l, _entry);
      }

      // Update the view
      _selectionView.d();
      
      return _view;
    }

    // The view reports each choice here, so OK applies what was chosen.
    @Override
    public final void onTrackSelectionChanged(boolean isDisabled, List<TrackSelectorEngine.TrackOverride> overrides) {
      // Because onCreateView reads these same fields, a recreated view starts from the latest
      // choice.
      this.allowDisable = isDisabled;
      this.trackGroups = overrides;
    }
  }
}
