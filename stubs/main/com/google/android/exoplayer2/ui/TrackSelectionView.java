// Stand-in for the ExoPlayer 2.9 API used by this app: it lists a renderer's tracks as checkable
// rows; the checks are not applied to the player.
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrackSelectionView extends LinearLayout {

    private final CheckedTextView disableView;
    private final List<CheckedTextView> trackViews = new ArrayList<>();
    private boolean allowAdaptiveSelections;

    private TrackSelectionView(Context context, TrackGroupArray trackGroups) {
        super(context);
        setOrientation(VERTICAL);
        // Only a "None" row is built and no row starts checked, while ExoPlayer's view adds an
        // "Auto" row and checks the current selection.
        disableView = addRow("None");
        disableView.setVisibility(GONE);
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; j++) {
                trackViews.add(addRow(buildTrackName(group.getFormat(j))));
            }
        }
    }

    /**
     * Builds a dialog listing the tracks of the renderer, as the selector's player found them
     * (none before the player is prepared).
     */
    public static Pair<AlertDialog, TrackSelectionView> getDialog(Activity activity,
            CharSequence title, DefaultTrackSelector trackSelector, int rendererIndex) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();
        TrackSelectionView view = new TrackSelectionView(activity, mappedTrackInfo == null
                ? new TrackGroupArray() : mappedTrackInfo.getTrackGroups(rendererIndex));
        // Both buttons only close the dialog here; in ExoPlayer the OK button writes the checked
        // tracks to the selector as an override.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return Pair.create(dialog, view);
    }

    /** Shows or hides the "None" row, which turns the renderer's tracks off. */
    public void setShowDisableOption(boolean showDisableOption) {
        disableView.setVisibility(showDisableOption ? VISIBLE : GONE);
    }

    /** With adaptive selections several tracks may be checked at once. */
    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
    }

    private CheckedTextView addRow(CharSequence text) {
        CheckedTextView row = (CheckedTextView) LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, this, false);
        row.setText(text);
        row.setOnClickListener(this::onRowClicked);
        addView(row);
        return row;
    }

    private void onRowClicked(View view) {
        CheckedTextView row = (CheckedTextView) view;
        boolean toggle = allowAdaptiveSelections && row != disableView;
        boolean checked = !toggle || !row.isChecked();
        if (!toggle) {
            for (CheckedTextView trackView : trackViews) {
                trackView.setChecked(false);
            }
        }
        disableView.setChecked(false);
        row.setChecked(checked);
    }

    /** For example "1280 x 720, 2.50 Mbps" (with a times sign); unknown values are left out. */
    private static String buildTrackName(Format format) {
        List<String> parts = new ArrayList<>();
        if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            parts.add(format.width + " \u00d7 " + format.height);
        }
        if (format.bitrate != Format.NO_VALUE) {
            parts.add(String.format(Locale.US, "%.2f Mbps", format.bitrate / 1000000f));
        }
        return parts.isEmpty() ? "Unknown" : String.join(", ", parts);
    }
}
