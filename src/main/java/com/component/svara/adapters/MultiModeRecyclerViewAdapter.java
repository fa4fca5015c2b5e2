/*
 * Shows a settings list in a RecyclerView. Every row inflates the same layout, and
 * onBindViewHolder reshapes it by each Item's ITEM_TYPE, showing or hiding the time spinners,
 * level spinner, switch, info icon and right-hand text. Each Item carries both the row's state and
 * the callbacks to invoke. A row tap goes from the ViewHolder to the adapter, which looks up the
 * Item in the current list at tap time. For the time and level rows, each bind builds a fresh
 * switch and stores spinner selections in view tags; a toggle posts an EventBus event, restyles
 * the spinners, restores their selections and then calls the Item's own switch listener.
 */
package com.component.svara.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.component.svara.R;
import com.component.svara.events.AutomaticCyclesCheckedEvent;
import com.component.svara.events.SilentHoursCheckedEvent;
import com.component.svara.utils.FanSpeedUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * getItemViewType is not overridden, so all rows share one view type and a recycled holder can
 * arrive shaped for any other ITEM_TYPE. That is why every branch of onBindViewHolder clears
 * switchFrame and sets visibilities itself instead of assuming a fresh layout.
 */
public class MultiModeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selects the branch in onBindViewHolder. SECTION_SWITCH shows icon, switch and info icon.
     * SECTION_NO_SWITCH shows only icon and text. SECTION_TIME_SELECT adds from/to spinners tied
     * to the switch. SECTION_LEVEL_SELECT adds a level spinner tied to the switch plus extra
     * bottom padding. SETTING_LINK hides the icon and shows a formatted fan speed on the right.
     */
    public enum ITEM_TYPE {
        SECTION_SWITCH,
        SECTION_NO_SWITCH,
        SECTION_TIME_SELECT,
        SECTION_LEVEL_SELECT,
        SETTING_LINK
    }

    /**
     * Looks up every sub-view of multi_mode_view_item once, at creation, so each bind only toggles
     * and fills them. The whole row is the click target and forwards its position to the listener
     * that onCreateViewHolder supplies.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final FrameLayout itemFrame;
        final RelativeLayout itemPadder;
        final TextView textView;
        final TextView textViewRight;
        final TextView descriptionText;
        final RelativeLayout switchFrame;
        final RelativeLayout basicFrame;
        final RelativeLayout timeSpinnerFrame;
        final RelativeLayout levelSpinnerFrame;
        final RelativeLayout descriptionFrame;
        final RelativeLayout coverView;
        final LinearLayout rightFrame;
        final ImageView imageView;
        final Spinner timeFromSpinner;
        final Spinner timeToSpinner;
        final Spinner levelSpinner;
        final ImageView infoImageView;
        /**
         * Not final because binds replace it with a new SwitchCompat for switch-bearing rows and
         * set it to null for SETTING_LINK; it is never looked up from the layout.
         */
        SwitchCompat itemSwitch;
        final OnViewHolderClickListener onClickListener;

        public ViewHolder(final View v, final OnViewHolderClickListener onClickListener) {
            super(v);
            v.setOnClickListener(this);
            // The inflated root must itself be a FrameLayout, or this cast throws
            // ClassCastException.
            itemFrame = (FrameLayout) v;
            itemPadder = (RelativeLayout) v.findViewById(R.id.item_padder);
            basicFrame = (RelativeLayout) v.findViewById(R.id.basic_frame);
            rightFrame = (LinearLayout) v.findViewById(R.id.right_frame);
            imageView = (ImageView) v.findViewById(R.id.image_view);
            textView = (TextView) v.findViewById(R.id.text_view);
            textViewRight = (TextView) v.findViewById(R.id.text_view_right);
            timeSpinnerFrame = (RelativeLayout) v.findViewById(R.id.time_spinner_frame);
            levelSpinnerFrame = (RelativeLayout) v.findViewById(R.id.level_spinner_frame);
            switchFrame = (RelativeLayout) v.findViewById(R.id.switch_frame);
            timeFromSpinner = (Spinner) v.findViewById(R.id.time_spinner_from);
            coverView = (RelativeLayout) v.findViewById(R.id.cover_view_frame);
            timeToSpinner = (Spinner) v.findViewById(R.id.time_spinner_to);
            levelSpinner = (Spinner) v.findViewById(R.id.level_spinner);
            descriptionFrame = (RelativeLayout) v.findViewById(R.id.section_description_frame);
            descriptionText = (TextView) v.findViewById(R.id.section_description_text);
            infoImageView = (ImageView) v.findViewById(R.id.info_image_view);
            this.onClickListener = onClickListener;
        }


        @Override
        public void onClick(final View v) {
            // With a null listener taps do nothing; holders built by onCreateViewHolder always
            // receive one.
            if (onClickListener != null) {
                onClickListener.onItemClick(getPosition());
            }
        }
    }

    /**
     * Internal bridge from a holder to the adapter, carrying the tapped position so the adapter
     * can find the matching Item.
     */
    public interface OnViewHolderClickListener {
        void onItemClick(int position);
    }

    /**
     * Per-Item tap callback. It takes no arguments because each Item holds its own instance.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Row model. The final fields fix what the row is and which callbacks it calls.
     * switchActivated, the three selections and fanSpeed are public and mutable, so the owner can
     * change them and the next bind shows the new values.
     */
    public static class Item {
        public final ITEM_TYPE type;
        public final int imageResourceId;
        public final String text;
        public final OnItemClickListener onItemClickListener;
        public boolean switchActivated;
        /**
         * Indices into time_picker_array and level_picker_array; binding passes them straight to
         * setSelection and into the spinner tags.
         */
        public int timeFromSelection;
        public int timeToSelection;
        public int levelSelection;
        public int fanSpeed;
        public final int minFanSpeed;
        public final int maxFanSpeed;
        /**
         * Attached directly to the switch for SECTION_SWITCH. For the time and level rows the
         * adapter's own switch listener calls it after the spinners are restyled, and there it
         * must not be null.
         */
        public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        /**
         * Attached to the spinners only after the bound selection is applied.
         */
        public final AdapterView.OnItemSelectedListener onTimeFromItemSelectedListener;
        public final AdapterView.OnItemSelectedListener onTimeToItemSelectedListener;
        public final AdapterView.OnItemSelectedListener onLevelItemSelectedListener;

        public Item(final ITEM_TYPE type,
                    final int imageResourceId,
                    final String text,
                    OnItemClickListener onItemClickListener,
                    final boolean switchActivated,
                    final int timeFromSelection, final int timeToSelection,
                    final int levelSelection,
                    int fanSpeed, int minFanSpeed, int maxFanSpeed,
                    final CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                    final AdapterView.OnItemSelectedListener onTimeFromItemSelectedListener,
                    final AdapterView.OnItemSelectedListener onTimeToItemSelectedListener,
                    final AdapterView.OnItemSelectedListener onLevelItemSelectedListener) {
            this.type = type;
            this.imageResourceId = imageResourceId;
            this.text = text;
            this.onItemClickListener = onItemClickListener;
            this.switchActivated = switchActivated;
            this.timeFromSelection = timeFromSelection;
            this.timeToSelection = timeToSelection;
            this.levelSelection = levelSelection;
            this.fanSpeed = fanSpeed;
            this.minFanSpeed = minFanSpeed;
            this.maxFanSpeed = maxFanSpeed;
            this.onCheckedChangeListener = onCheckedChangeListener;
            this.onTimeFromItemSelectedListener = onTimeFromItemSelectedListener;
            this.onTimeToItemSelectedListener = onTimeToItemSelectedListener;
            this.onLevelItemSelectedListener = onLevelItemSelectedListener;
        }
    }

    /**
     * Used for resources, the switch theme wrapper and the info dialogs.
     */
    private final Context mContext;
    /**
     * Stored by reference and must not be null, because getItemCount, binding and the click lookup
     * all index into it.
     */
    private List<Item> mDataSet;

    /**
     * Values in dp, converted to pixels on each bind. They serve both as the switch's layout
     * margins and as its inner padding.
     */
    private static final int MARGIN_LEFT = 25;
    private static final int MARGIN_RIGHT = 15;

    /**
     * Chooses the fan speed unit for getFormattedFanSpeed; it stays 0 until updateUnit is called.
     */
    private int mUnit;

    public MultiModeRecyclerViewAdapter(final Context context, final List<Item> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    /**
     * Swaps in a new list and redraws every row. The click bridge reads mDataSet at tap time, so
     * taps after this call resolve against the new list.
     */
    public void updateDataSet(List<Item> dataSet) {
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    /**
     * Only SETTING_LINK rows read mUnit, but notifyDataSetChanged rebinds every row, so their
     * right-hand text is reformatted.
     */
    public void updateUnit(final int unit) {
        this.mUnit = unit;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored because every row uses the same layout. The click bridge captures the
     * adapter, not a particular Item, so one holder stays correct as it is recycled across
     * positions.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.multi_mode_view_item, viewGroup, false);
        return new ViewHolder(v, new OnViewHolderClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row without an OnItemClickListener ignores taps.
                Item item = mDataSet.get(position);
                if (item.onItemClickListener != null)
                    item.onItemClickListener.onItemClick();
            }
        });
    }

    /**
     * Looks up the Item and builds margin layout params shared by any switch created in this bind,
     * then configures the row by type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = mDataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // For example, if convertDpToPixel scales by a density of 2.0, the 25 and 15 dp margins
        // become 50 and 30 pixels.
        final int leftMargin = (int) ScreenUtils.convertDpToPixel(mContext.getResources(), MARGIN_LEFT);
        final int rightMargin = (int) ScreenUtils.convertDpToPixel(mContext.getResources(), MARGIN_RIGHT);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftMargin, 0, rightMargin, 0);

        // A null item or type returns before any view is touched, so the holder keeps whatever it
        // showed for its previous binding.
        if (item == null || item.type == null) return;

        switch (item.type) {
            case SECTION_SWITCH:
                viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(item.imageResourceId);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                // removeAllViews drops any switch left from an earlier bind before a new one is
                // added, so the frame holds at most one. The ContextThemeWrapper applies
                // SwitchTheme to the switch built in code.
                viewHolder.switchFrame.removeAllViews();
                viewHolder.itemSwitch = new SwitchCompat(new ContextThemeWrapper(mContext, R.style.SwitchTheme));
                viewHolder.itemSwitch.setLayoutParams(lp);
                viewHolder.itemSwitch.setPadding(leftMargin, 0, rightMargin, 0);
                // setChecked runs on the brand-new switch before any listener is attached, so
                // restoring the saved state does not call the Item's listener.
                viewHolder.itemSwitch.setChecked(item.switchActivated);
                viewHolder.itemSwitch.setOnCheckedChangeListener(item.onCheckedChangeListener);
                viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                viewHolder.itemSwitch.setVisibility(View.VISIBLE);
                viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                viewHolder.textViewRight.setVisibility(View.GONE);
                viewHolder.textView.setText(item.text);
                viewHolder.rightFrame.setVisibility(View.VISIBLE);
                viewHolder.infoImageView.setVisibility(View.VISIBLE);
                viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                // The message fills two format arguments of sensor_information_text from string
                // resources. A null positive-button listener simply dismisses the dialog.
                viewHolder.infoImageView.setOnClickListener((v) -> new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getResources()
                                .getString(R.string.sensor_information_text,
                                        mContext.getResources().getString(R.string.brand_company_name),
                                        mContext.getResources().getString(R.string.brand_calima_name)))
                        .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                        .show());
                break;
            case SECTION_NO_SWITCH:
                viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(item.imageResourceId);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.textViewRight.setVisibility(View.GONE);
                // Removes any switch a recycled holder carried, so this row shows no toggle.
                viewHolder.switchFrame.removeAllViews();
                viewHolder.textView.setText(item.text);
                viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                viewHolder.rightFrame.setVisibility(View.GONE);
                viewHolder.infoImageView.setVisibility(View.GONE);
                break;
            // A switch-controlled from/to time range. The spinners stay visible whether the switch
            // is on or off; only their enabled state and item layout change.
            case SECTION_TIME_SELECT:
                viewHolder.timeSpinnerFrame.setVisibility(View.VISIBLE);
                viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(item.imageResourceId);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.switchFrame.removeAllViews();
                viewHolder.itemSwitch = new SwitchCompat(new ContextThemeWrapper(mContext, R.style.SwitchTheme));
                viewHolder.itemSwitch.setLayoutParams(lp);
                viewHolder.itemSwitch.setPadding(leftMargin, 0, rightMargin, 0);
                viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                viewHolder.itemSwitch.setVisibility(View.VISIBLE);
                viewHolder.textViewRight.setVisibility(View.GONE);
                // Each spinner gets its own ArrayAdapter over time_picker_array, with
                // spinner_item_accent for the enabled look.
                ArrayAdapter<CharSequence> timeAdapter = ArrayAdapter.createFromResource(mContext,
                        R.array.time_picker_array, R.layout.spinner_item_accent);
                timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                viewHolder.timeFromSpinner.setAdapter(timeAdapter);
                timeAdapter = ArrayAdapter.createFromResource(mContext,
                        R.array.time_picker_array, R.layout.spinner_item_accent);
                timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                viewHolder.timeToSpinner.setAdapter(timeAdapter);
                // As in SECTION_SWITCH, the state is restored before the listener is attached
                // further down, so binding fires no callback.
                viewHolder.itemSwitch.setChecked(item.switchActivated);
                if (item.switchActivated) {
                    viewHolder.timeToSpinner.setEnabled(true);
                    viewHolder.timeFromSpinner.setEnabled(true);
                } else {
                    // When off, the spinners are disabled and their adapters are rebuilt with
                    // spinner_item_disabled, so the off state shows in the text style and not only
                    // in the enabled flag.
                    viewHolder.timeToSpinner.setEnabled(false);
                    viewHolder.timeFromSpinner.setEnabled(false);
                    timeAdapter = ArrayAdapter.createFromResource(mContext,
                            R.array.time_picker_array, R.layout.spinner_item_disabled);
                    timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    viewHolder.timeFromSpinner.setAdapter(timeAdapter);
                    timeAdapter = ArrayAdapter.createFromResource(mContext,
                            R.array.time_picker_array, R.layout.spinner_item_disabled);
                    timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    viewHolder.timeToSpinner.setAdapter(timeAdapter);
                }
                // Selections go into the tags and are applied only after the final adapter is in
                // place, because setting an adapter resets a spinner's selection. The toggle
                // listener reads these tags back after it swaps adapters.
                viewHolder.timeFromSpinner.setTag(item.timeFromSelection);
                viewHolder.timeFromSpinner.setSelection(item.timeFromSelection);
                viewHolder.timeToSpinner.setTag(item.timeToSelection);
                viewHolder.timeToSpinner.setSelection(item.timeToSelection);
                viewHolder.timeFromSpinner.setOnItemSelectedListener(item.onTimeFromItemSelectedListener);
                viewHolder.timeToSpinner.setOnItemSelectedListener(item.onTimeToItemSelectedListener);
                // Captures this bind's item. On each toggle it posts SilentHoursCheckedEvent
                // first, then restyles and re-selects both spinners, and last calls
                // item.onCheckedChangeListener, which must be non-null for this type.
                viewHolder.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        EventBus.getDefault().post(new SilentHoursCheckedEvent(isChecked));
                        // The holder comes from the switch's tag set below. That tag is assigned
                        // before any user toggle can fire this listener.
                        ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
                        ArrayAdapter<CharSequence> timeAdapter = null;
                        if (isChecked) {
                            viewHolder.timeToSpinner.setEnabled(true);
                            viewHolder.timeFromSpinner.setEnabled(true);
                            timeAdapter = ArrayAdapter.createFromResource(mContext,
                                    R.array.time_picker_array, R.layout.spinner_item_accent);
                            timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            viewHolder.timeFromSpinner.setAdapter(timeAdapter);
                            timeAdapter = ArrayAdapter.createFromResource(mContext,
                                    R.array.time_picker_array, R.layout.spinner_item_accent);
                            timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            viewHolder.timeToSpinner.setAdapter(timeAdapter);
                            // The tags hold the current selections: bound ones, or the user's
                            // later picks, which the item's listeners write back.
                            viewHolder.timeFromSpinner.setSelection((Integer) viewHolder.timeFromSpinner.getTag());
                            viewHolder.timeToSpinner.setSelection((Integer) viewHolder.timeToSpinner.getTag());
                        } else {
                            // Same restyling as the bind-time off branch, followed by restoring
                            // the tagged selections that setAdapter cleared.
                            viewHolder.timeToSpinner.setEnabled(false);
                            viewHolder.timeFromSpinner.setEnabled(false);
                            timeAdapter = ArrayAdapter.createFromResource(mContext,
                                    R.array.time_picker_array, R.layout.spinner_item_disabled);
                            timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            viewHolder.timeFromSpinner.setAdapter(timeAdapter);
                            timeAdapter = ArrayAdapter.createFromResource(mContext,
                                    R.array.time_picker_array, R.layout.spinner_item_disabled);
                            timeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            viewHolder.timeToSpinner.setAdapter(timeAdapter);
                            viewHolder.timeFromSpinner.setSelection((Integer) viewHolder.timeFromSpinner.getTag());
                            viewHolder.timeToSpinner.setSelection((Integer) viewHolder.timeToSpinner.getTag());
                        }
                        // Runs after the spinners are updated, so the Item's listener sees them
                        // already in the new state.
                        item.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                });
                viewHolder.itemSwitch.setTag(viewHolder);

                viewHolder.textView.setText(item.text);
                viewHolder.coverView.setVisibility(View.VISIBLE);
                viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                viewHolder.rightFrame.setVisibility(View.VISIBLE);
                viewHolder.infoImageView.setVisibility(View.VISIBLE);
                viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                // Same dialog pattern as SECTION_SWITCH, with silent_hours_information_text as the
                // format string.
                viewHolder.infoImageView.setOnClickListener((v) -> new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getResources()
                                .getString(R.string.silent_hours_information_text,
                                        mContext.getResources().getString(R.string.brand_company_name),
                                        mContext.getResources().getString(R.string.brand_calima_name)))
                        .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                        .show());
                break;
            // Works like SECTION_TIME_SELECT, but with a single spinner over level_picker_array,
            // and it posts AutomaticCyclesCheckedEvent on toggle.
            case SECTION_LEVEL_SELECT:
                viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                viewHolder.levelSpinnerFrame.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageResource(item.imageResourceId);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.switchFrame.removeAllViews();
                viewHolder.itemSwitch = new SwitchCompat(new ContextThemeWrapper(mContext, R.style.SwitchTheme));
                viewHolder.itemSwitch.setLayoutParams(lp);
                viewHolder.itemSwitch.setPadding(leftMargin, 0, rightMargin, 0);
                viewHolder.switchFrame.addView(viewHolder.itemSwitch);
                viewHolder.itemSwitch.setVisibility(View.VISIBLE);
                viewHolder.textViewRight.setVisibility(View.GONE);
                ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(mContext,
                        R.array.level_picker_array, R.layout.spinner_item_accent);
                levelAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                viewHolder.levelSpinner.setAdapter(levelAdapter);
                // State restored before the listener below is attached, so binding does not
                // trigger it.
                viewHolder.itemSwitch.setChecked(item.switchActivated);
                if (item.switchActivated) {
                    viewHolder.levelSpinner.setEnabled(true);
                } else {
                    viewHolder.levelSpinner.setEnabled(false);
                    levelAdapter = ArrayAdapter.createFromResource(mContext,
                            R.array.level_picker_array, R.layout.spinner_item_disabled);
                    levelAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    viewHolder.levelSpinner.setAdapter(levelAdapter);
                }
                // Tag first, then selection, after the final adapter is set, for the same reason
                // as the time spinners.
                viewHolder.levelSpinner.setTag(item.levelSelection);
                viewHolder.levelSpinner.setSelection(item.levelSelection);
                viewHolder.levelSpinner.setOnItemSelectedListener(item.onLevelItemSelectedListener);
                // Same order as the time listener: post the event, restyle, restore the selection,
                // then call the Item's listener, which must be non-null.
                viewHolder.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        EventBus.getDefault().post(new AutomaticCyclesCheckedEvent(isChecked));
                        ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
                        ArrayAdapter<CharSequence> levelAdapter = null;
                        if (isChecked) {
                            viewHolder.levelSpinner.setEnabled(true);
                            levelAdapter = ArrayAdapter.createFromResource(mContext,
                                    R.array.level_picker_array, R.layout.spinner_item_accent);
                            levelAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            viewHolder.levelSpinner.setAdapter(levelAdapter);
                        } else {
                            viewHolder.levelSpinner.setEnabled(false);
                            levelAdapter = ArrayAdapter.createFromResource(mContext,
                                    R.array.level_picker_array, R.layout.spinner_item_disabled);
                            levelAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            viewHolder.levelSpinner.setAdapter(levelAdapter);
                        }
                        // Both branches replace the adapter, so the tagged selection is restored
                        // once after either branch.
                        viewHolder.levelSpinner.setSelection((Integer) viewHolder.levelSpinner.getTag());
                        item.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                });
                // Lets the listener above recover this holder from the switch.
                viewHolder.itemSwitch.setTag(viewHolder);

                viewHolder.textView.setText(item.text);
                viewHolder.coverView.setVisibility(View.VISIBLE);
                // Screen height minus 500 dp in pixels. For example, a 1920-pixel screen where 500
                // dp converts to 1500 pixels gives a bottom padding of 420 pixels.
                int paddingBottom = (int) (ScreenUtils.getScreenHeight(mContext.getResources()) - ScreenUtils.convertDpToPixel(mContext.getResources(), 500));
                viewHolder.itemPadder.setPadding(0, 0, 0, paddingBottom);
                viewHolder.rightFrame.setVisibility(View.VISIBLE);
                viewHolder.infoImageView.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.grey), PorterDuff.Mode.SRC_ATOP);
                viewHolder.infoImageView.setVisibility(View.VISIBLE);
                // This row's dialog uses a plain string with no format arguments.
                viewHolder.infoImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext)
                                .setMessage(mContext.getString(R.string.automatic_cycles_alert_info))
                                .setPositiveButton(mContext.getString(R.string.simple_ok), null)
                                .show();
                    }
                });
                break;
            // Clears the frame and nulls itemSwitch, so the holder no longer refers to a switch
            // from a previous binding.
            case SETTING_LINK:
                viewHolder.timeSpinnerFrame.setVisibility(View.GONE);
                viewHolder.levelSpinnerFrame.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.switchFrame.removeAllViews();
                viewHolder.itemSwitch = null;
                viewHolder.coverView.setVisibility(View.GONE);
                final Drawable slider = mContext.getResources().getDrawable(R.drawable.slider_icon);
                slider.setColorFilter(SDKResourceHelper.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                viewHolder.itemPadder.setPadding(0, 0, 0, 0);
                // fanSpeed is formatted with the current mUnit. For example, unit 1 and fanSpeed
                // 1500 give "1500 " followed by the rpm string.
                viewHolder.textViewRight.setText(getFormattedFanSpeed(item.fanSpeed));
                viewHolder.textViewRight.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(item.text);
                viewHolder.rightFrame.setVisibility(View.GONE);
                viewHolder.infoImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // mUnit: 0 = percent, 1 = RPM, 2 = litres per second
    private String getFormattedFanSpeed(final int fanSpeedRPM) {
        // Formats an RPM reading for display by mUnit. An unknown unit falls through to the
        // default and returns this empty string, which leaves the right-hand text blank.
        String formattedFanSpeed = "";
        switch (mUnit) {
            case 0:
                // The percent value is joined with "%" before String.valueOf, so valueOf only
                // passes the string through. A conversion result of 60 gives "60%".
                formattedFanSpeed = String.valueOf(FanSpeedUtils.convertToPercent(fanSpeedRPM) + "%");
                break;
            case 1:
                formattedFanSpeed = String.valueOf(fanSpeedRPM) + " " + mContext.getResources().getString(R.string.rpm);
                break;
            case 2:
                // The unit suffixes come from string resources, so they follow the app's localized
                // strings.
                formattedFanSpeed = String.valueOf(FanSpeedUtils.convertToLPS(fanSpeedRPM)) + " " + mContext.getResources().getString(R.string.ls);
                break;
            default:
                break;
        }
        return formattedFanSpeed;
    }

    /**
     * Reports the size of the current list, so a null list from the constructor or updateDataSet
     * throws here.
     */
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
