/*
 * Binds watchlist quote rows using state held by the owning QuoteListFragment: its inflater, light
 * and dark color tables, highlight backgrounds, sortIndex and sort selector. getView fills each
 * row with the name, the latest price and one extra column chosen by sortIndex. Each value is
 * colored from a per-item color index, looked up in the table for the current theme. Tapping the
 * extra column hands off to SortToggleListener, which moves the fragment's sort selection.
 * setItems stores the caller's list itself, not a copy.
 */
package com.dorvalin.finance.watchlist.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a0000.view.ViewHolder;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;
import com.welritec.finance.a1006.model.PriceData;

import java.util.List;

class QuoteListAdapter extends BaseAdapter {

    /**
     * Null until setItems is called; getCount then reports 0, but getItemAt would throw.
     */
    List<PriceData> items;
    final QuoteListFragment owner;

    QuoteListAdapter(QuoteListFragment fragment) {
        owner = fragment;
    }

    public PriceData getItemAt(int pos){
        return items.get(pos);
    }

    public void setItems(List<PriceData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Only a fresh row is inflated; recycled rows keep their views. Inflating with no
            // parent means the row's root layout params are not applied.
            convertView = owner.inflater.inflate(R.layout.item_quote, null);
        }
        TextView dataCodeName = (TextView) ViewHolder.get(convertView, R.id.data_codename);
        TextView dataUpdown = (TextView) ViewHolder.get(convertView, R.id.data_updown);
        TextView dataAmount = (TextView) ViewHolder.get(convertView, R.id.data_amount);
        View master = ViewHolder.get(convertView, R.id.master);

        /**
         * 名称
         */
        String name = getItemAt(position).getName();
        // Checked in rising order so the last match wins. A 17-character name ends at size 10, a
        // 25-character name at 9, a 12-character name at 13, and a shorter one at item_quote's 15.
        dataCodeName.setTextSize(15);
        if (name.length() > 10)
            dataCodeName.setTextSize(13);
        if (name.length() > 16)
            dataCodeName.setTextSize(10);
        if (name.length() > 20)
            dataCodeName.setTextSize(9);

        // Index 2 in both color tables is the fixed color for the name and the getLastClose
        // column. The other values use the color index the item supplies.
        if (AppSettings.isLightTheme(owner.getActivity())) {
            dataCodeName.setTextColor(owner.getResources().getColor(owner.lightColors[2]));
            master.setBackgroundColor(owner.getResources().getColor(R.color.item_bg));

            dataUpdown.setTextColor(owner.getResources().getColor(owner.lightColors[getItemAt(position).getLastColorIndex()]));
        } else {
            dataCodeName.setTextColor(owner.getResources().getColor(owner.darkColors[2]));
            master.setBackgroundColor(owner.getResources().getColor(R.color.item_bg_dark));

            dataUpdown.setTextColor(owner.getResources().getColor(owner.darkColors[getItemAt(position).getLastColorIndex()]));
        }
        dataCodeName.setText(name);

        /**
         * 最新价
         */
        if (getItemAt(position).isHighlighted()) {
            // A highlighted item overrides the theme color with red_text and gets a background
            // chosen by its highlight index. Otherwise the background is cleared, because a
            // recycled row may still carry one.
            dataUpdown.setTextColor(owner.getResources().getColor(R.color.red_text));
            dataUpdown.setBackgroundResource(owner.highlightBackgrounds[getItemAt(position).getHighlightIndex()]);
        } else {
            dataUpdown.setBackground(null);
        }

        dataUpdown.setText(getItemAt(position).getLast());

        /**
         * 排序方式
         */
        switch (owner.sortIndex) {
            // sortIndex picks the extra column: 0 getUpdown, 1 getUpdownRate, 2 getOpen, 3
            // getLastClose, 4 getHigh, 5 getLow. Any other value falls back to getUpdown, the same
            // as 0.
            case 0: {
                dataAmount.setText(getItemAt(position).getUpdown());
                if (AppSettings.isLightTheme(owner.getActivity())) {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.lightColors[getItemAt(position).getUpdownColorIndex()]));
                } else {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.darkColors[getItemAt(position).getUpdownColorIndex()]));
                }
            }
            break;
            case 1: {
                // An updownRate of "1.25" shows as 1.25%.
                dataAmount.setText(getItemAt(position).getUpdownRate() + "%");
                if (AppSettings.isLightTheme(owner.getActivity())) {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.lightColors[getItemAt(position).getUpdownColorIndex()]));
                } else {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.darkColors[getItemAt(position).getUpdownColorIndex()]));
                }
            }
            break;
            case 2: {
                dataAmount.setText(getItemAt(position).getOpen());
                if (AppSettings.isLightTheme(owner.getActivity())) {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.lightColors[getItemAt(position).getOpenColorIndex()]));
                } else {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.darkColors[getItemAt(position).getOpenColorIndex()]));
                }
            }
            break;
            case 3: {
                dataAmount.setText(getItemAt(position).getLastClose());
                if (AppSettings.isLightTheme(owner.getActivity())) {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.lightColors[2]));
                } else {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.darkColors[2]));
                }
            }
            break;
            case 4: {
                dataAmount.setText(getItemAt(position).getHigh());
                if (AppSettings.isLightTheme(owner.getActivity())) {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.lightColors[getItemAt(position).getHighColorIndex()]));
                } else {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.darkColors[getItemAt(position).getHighColorIndex()]));
                }
            }
            break;
            case 5: {
                dataAmount.setText(getItemAt(position).getLow());
                if (AppSettings.isLightTheme(owner.getActivity())) {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.lightColors[getItemAt(position).getLowColorIndex()]));
                } else {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.darkColors[getItemAt(position).getLowColorIndex()]));
                }
            }
            break;
            default: {

                dataAmount.setText(getItemAt(position).getUpdown());
                if (AppSettings.isLightTheme(owner.getActivity())) {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.lightColors[getItemAt(position).getUpdownColorIndex()]));
                } else {
                    dataAmount.setTextColor(owner.getResources().getColor(owner.darkColors[getItemAt(position).getUpdownColorIndex()]));
                }
            }
            break;
        }

        // A new listener is attached on every bind. A tap on this column in any row advances the
        // sort the same way.
        dataAmount.setOnClickListener(new SortToggleListener(this));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
