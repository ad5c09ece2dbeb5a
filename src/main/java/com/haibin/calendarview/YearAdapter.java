/*
 * Supplies the year-mode pages of a calendar as a RecyclerView adapter, one Month item per page.
 * Each page is a YearView: a custom class named by the CalendarViewDelegate when it gives a class
 * path, otherwise the default view. The delegate set through setAttrs is handed to every view
 * holder, and the date from setSelectedDate is applied on each bind. So setAttrs must run before
 * the first view is created.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;

final class YearAdapter extends BaseRecyclerAdapter<Month> {

    private int selectedYear;
    private int selectedMonth;

    /**
     * Read on every view creation; a null value here makes onCreateDefaultViewHolder throw.
     */
    private CalendarViewDelegate attrs;

    YearAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View yearView;
        // An empty class path means no custom view was configured.
        if (TextUtils.isEmpty(attrs.getYearViewClassPath()))
            yearView = new DefaultYearView(mContext);
        else {
            try {
                // The custom class must have a public constructor taking only a Context; if it has
                // none, or its constructor throws, the error is printed and the default view is
                // used, so a bad class never stops the calendar.
                Constructor constructor = attrs.getYearViewClass().getConstructor(Context.class);
                yearView = (YearView) constructor.newInstance(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                yearView = new DefaultYearView(mContext);
            }
        }
        yearView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new YearViewHolder(yearView, attrs);
    }

    @Override
    void onBindViewHolder(RecyclerView.ViewHolder holder, Month item, int position) {
        YearView yearView = ((YearViewHolder) holder).yearView;
        yearView.init(item.getYear(), item.getMonth());
        // Runs after init, so the selection is applied to the month and year just loaded.
        yearView.updateSelection(selectedYear, selectedMonth);
    }

    private static class YearViewHolder extends RecyclerView.ViewHolder {

        YearView yearView;

        YearViewHolder(@NonNull View itemView, CalendarViewDelegate attrs) {
            super(itemView);
            yearView = (YearView) itemView;
            yearView.setup(attrs);
        }
    }

    /**
     * Only stores the values; views already shown pick them up on their next bind, since nothing
     * here asks the adapter to refresh.
     */
    final void setSelectedDate(int year, int month) {
        this.selectedYear = year;
        this.selectedMonth = month;
    }

    final void setAttrs(CalendarViewDelegate attrs) {
        this.attrs = attrs;
    }
}
