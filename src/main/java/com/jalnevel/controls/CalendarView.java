/*
 * Compound view that shows a six-week month grid of darshan availability and, once a date is
 * chosen, a grid of time slots for that date. setData loads the allowed range and the available,
 * booked and blocked date sets; updateCalendar must then be called, because setData alone draws
 * nothing. The month arrows move currentDate while canMovePrev or canMoveNext allow it and report
 * the new month to a MonthChangeHandler. Tapping an available day sets selDate, redraws and calls
 * the EventHandler. updateSlots swaps the calendar panel for the slot panel, where tapping a slot
 * stores it in selSlot for getSelSlot to return.
 */
package com.jalnevel.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.DarshanAvailSlot;
import com.jalnevel.R;
import com.jalnevel.utilities.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class CalendarView extends LinearLayout
{
    /**
     * Six rows of seven days, which fits any month whatever weekday it starts on; the cells before
     * and after the month are filled with days of the neighbouring months.
     */
    private static final int DAYS_COUNT = 42;
    private static final String DATE_FORMAT = "MMM yyyy";
    private static final String LOGTAG = "Calendar View";
    private String dateFormat;
    /**
     * Month being shown and the anchor for every redraw. It is null until setData, and its time of
     * day is carried into every grid cell.
     */
    private Calendar currentDate;
    /**
     * Chosen date, cloned from currentDate at the moment of a tap so that its time matches a grid
     * cell exactly; it is null until the first tap.
     */
    private Calendar selDate;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * These sets hold dates as CalendarUtils.getFormattedDate text, so membership is tested by the
     * formatted string, not by Date.
     */
    private HashSet<String> events;
    private HashSet<String> bookedDates;
    private HashSet<String> blockedDates;
    private LinearLayout llCalender;
    private LinearLayout llSlots;
    private GridView grid;
    private TextView tvSelDate;
    private GridView slot_grid;
    /**
     * Slot picked in the slot grid. SlotAdapter shares this field and clears it each time a new
     * adapter is built.
     */
    private DarshanAvailSlot selSlot;
    private TextView tvSelSlot;
    private TextView tvSelSlotAvail;
    private TextView tvHeaderYear;
    private TextView tvHeaderDate;
    private ImageView btnPrev;
    private ImageView btnNext;

    private TextView txtDate,tvOk,tvCancel;
    private EventHandler eventHandler = null;
    private MonthChangeHandler monthChangeHandler = null;
    private DarshanAvail darshanAvail;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initControl(context, attrs);
        }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context, attrs);
    }

    /**
     * Load control xml layout
     */
    private void initControl(Context context, AttributeSet attrs)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);

        // The views must be found before assignClickHandlers attaches listeners to them; otherwise
        // those calls would hit null.
        loadDateFormat(attrs);
        assignUiElements();
        assignClickHandlers();

        // darshanAvail is still null here, so nothing is drawn; the grid first appears when
        // updateCalendar runs after setData.
        updateCalendar();
    }

    private void loadDateFormat(AttributeSet attrs)
    {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);

        try {
            // Reads the first attribute of the CalendarView styleable and falls back to MMM yyyy
            // when the layout gives none.
            dateFormat = ta.getString(0);
            if (dateFormat == null)
                dateFormat = DATE_FORMAT;
        } finally {
            ta.recycle();
        }
    }

    private void assignUiElements() {
        tvHeaderYear = (TextView) findViewById(R.id.tvHeaderYear);
        tvHeaderDate = (TextView) findViewById(R.id.tvHeaderDate);
        btnPrev = findViewById(R.id.calendar_prev_button);
        btnNext = findViewById(R.id.calendar_next_button);
        txtDate = findViewById(R.id.calendar_date_display);
        grid = findViewById(R.id.calendar_grid);
        tvSelDate = (TextView) findViewById(R.id.tvSelDate);
        slot_grid = findViewById(R.id.slot_grid);
        tvSelSlot = (TextView) findViewById(R.id.tvSelSlot);
        tvSelSlotAvail = (TextView) findViewById(R.id.tvSelSlotAvail);
        llCalender = (LinearLayout) findViewById(R.id.llCalender);
        llSlots = (LinearLayout) findViewById(R.id.llSlots);
        
    }

    private void assignClickHandlers() {
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments the month
                if (canMoveNext(currentDate)) {
                    // Moves to the same day of the next month, but the handler is told the 1st of
                    // that month, not the day itself.
                    currentDate.add(Calendar.MONTH, 1);
                    if (monthChangeHandler != null) {
                        Calendar cal = (Calendar) currentDate.clone();
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        monthChangeHandler.onMonthChnage(cal.getTime());
                    }
                    updateCalendar();
                }
            }
        });

        btnPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement the month
                if (canMovePrev(currentDate)) {
                    currentDate.add(Calendar.MONTH, -1);
                    Calendar startDateLocal = (Calendar) startDate.clone();
                    // Field-by-field test that year, month and day are each no later than
                    // startDate's. If it passes, the day moves to the one after startDate and that
                    // date is reported; otherwise the 1st of the month is reported. Example: with
                    // the start on the 10th, stepping back to the 5th of the start month gives 5 ≤
                    // 10, so currentDate becomes the 11th; stepping back to the 20th gives the 1st
                    // instead.
                    if (currentDate.get(Calendar.YEAR) <= startDateLocal.get(Calendar.YEAR) &&
                            currentDate.get(Calendar.MONTH) <= startDateLocal.get(Calendar.MONTH) &&
                            currentDate.get(Calendar.DAY_OF_MONTH) <= startDateLocal.get(Calendar.DAY_OF_MONTH)) {
                        startDateLocal.add(Calendar.DAY_OF_MONTH, 1);
                        currentDate.set(Calendar.DAY_OF_MONTH, startDateLocal.get(Calendar.DAY_OF_MONTH));
                        startDateLocal.setTime(currentDate.getTime());
                    } else {
                        startDateLocal.setTime(currentDate.getTime());
                        startDateLocal.set(Calendar.DAY_OF_MONTH, 1);
                    }
                    if (monthChangeHandler != null)
                        monthChangeHandler.onMonthChnage(startDateLocal.getTime());
                    updateCalendar();
                }
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View v, int position, long id)
            {
                // Taps are ignored until an EventHandler is set, and no selection is made either.
                if (eventHandler == null)
                    return;

                Date selectedDate = (Date) view.getItemAtPosition(position);

                // Only dates in the available set react; booked, blocked and unlisted days do
                // nothing when tapped.
                if(events != null && events.contains(CalendarUtils.getFormattedDate(selectedDate))) {
                    String currentDayMonthDate = CalendarUtils.getCurrentDayMonthDate(selectedDate.getTime());
                    String[] arr = currentDayMonthDate.split(" ");
                    tvHeaderYear.setText(arr[3]); // year
                    tvHeaderDate.setText(arr[1] + ", " + arr[0]); // Month, day of week
                    // Tapping a padding day from a neighbouring month moves currentDate into that
                    // month, so the redraw shows that month.
                    currentDate.setTime(selectedDate);
                    // Cloned after currentDate takes the tapped date, so selDate carries the same
                    // time of day as the cells and equals one of them in CalendarAdapter.
                    selDate = (Calendar) currentDate.clone();
                    updateCalendar();
                    // The handler is called for an ordinary tap, after the redraw, with the
                    // selected date.
                    eventHandler.onDayLongPress(currentDate.getTime());
                }

            }

        });
    }

    /**
     * Expects startAndEndDates to hold the start at index 0 and the end at index 1. It stores the
     * three date sets by reference and puts currentDate on the start date, but it does not redraw;
     * call updateCalendar afterwards.
     */
    public void setData(DarshanAvail darshanAvail)
    {
        this.darshanAvail = darshanAvail;
        startDate = CalendarUtils.getCalenderObj(this.darshanAvail.startAndEndDates.get(0));
        endDate = CalendarUtils.getCalenderObj(this.darshanAvail.startAndEndDates.get(1));
        this.events = this.darshanAvail.availableDatesList;
        this.bookedDates = this.darshanAvail.bookedDates;
        this.blockedDates = this.darshanAvail.blockedDates;
        currentDate = (Calendar) startDate.clone();

    }

    /**
     * Redraws only once setData has supplied data; before that it does nothing.
     */
    public void updateCalendar() {
        if(this.darshanAvail != null)
            updateCalendar(this.darshanAvail);
    }

    /**
     * Display dates correctly in grid and display month & year
     *
     */
    public void updateCalendar(DarshanAvail darshanAvail){

        // A new CalendarAdapter is built on each call, so changes to selDate or to the date sets
        // show without notifying the old adapter.
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar) currentDate.clone();
        // determine the cell for current month's beginning
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The grid starts on the Sunday on or before the 1st. DAY_OF_WEEK runs from 1 for Sunday
        // to 7 for Saturday, so a month that starts on a Wednesday (4) steps back 3 days, and the
        // first row begins with the last three days of the previous month.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // move calendar backwards to the beginning of the week
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);
        // fill cells
        while (cells.size() < DAYS_COUNT) {
            // Each cell keeps currentDate's time of day, because the calendar is a clone of it
            // that is moved only by whole days.
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The header needs at least four space-separated parts from getCurrentDayMonthDate; fewer
        // would throw ArrayIndexOutOfBoundsException.
        String currentDayMonthDate = CalendarUtils.getCurrentDayMonthDate(currentDate.getTimeInMillis());
        String[] arr = currentDayMonthDate.split(" ");
        tvHeaderYear.setText(arr[3]); // year
        tvHeaderDate.setText(arr[1] + ", " + arr[0]); // Month, day of week

        // update grid
        grid.setAdapter(new CalendarAdapter(getContext(), currentDate.getTime(),selDate, cells,
                events, this.bookedDates, this.blockedDates));

        // update title
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        txtDate.setText(sdf.format(currentDate.getTime()));

        int month = currentDate.get(Calendar.MONTH);
        int season = monthSeason[month];
        int color = rainbow[season];

    }

    public void setEventHandler(EventHandler eventHandler)
    {
        this.eventHandler = eventHandler;
    }

    public interface EventHandler
    {
        void onDayLongPress(Date date);
    }

    public void setMonthChangeHandler(MonthChangeHandler monthChangeHandler)
    {
        this.monthChangeHandler = monthChangeHandler;
    }

    public interface MonthChangeHandler
    {
       void onMonthChnage(Date date);
    }

    int[] rainbow = new int[] {
            R.color.summer, R.color.fall, R.color.winter, R.color.spring
    };

    int[] monthSeason = new int[] {
            2, 2, 3, 3, 3, 0, 0, 0, 1, 1, 1, 2
    };

    /**
     * Renders one grid cell per Date and colours it by which date set holds it and by whether it
     * lies in the displayed month.
     */
    @SuppressLint("ResourceAsColor")
    private class CalendarAdapter extends ArrayAdapter<Date> {
        // days with events

        private HashSet<String> eventDays;
        private HashSet<String> bookedDates;
        private HashSet<String> blockedDates;
        // for view inflation

        private LayoutInflater inflater;
        private Date displayDate;
        private Calendar selDate;

        /**
         * eventDays, bookedDates and blockedDates must be non-null, since getView calls contains
         * on them without a check.
         */
        public CalendarAdapter(Context context, Date displayDate, Calendar selDate,ArrayList<Date> days,
                               HashSet<String> eventDays,HashSet<String> bookedDates, HashSet<String> blockedDates) {
            super(context, R.layout.control_calendar_day, days);
            this.eventDays = eventDays;
            this.bookedDates = bookedDates;
            this.blockedDates = blockedDates;
            this.displayDate = displayDate;
            this.selDate = selDate;
            inflater = LayoutInflater.from(context);
        }

        public void dataSetChanged(Calendar calendar){
            this.selDate = calendar;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Date date = getItem(position);
            int day = date.getDate();
            int month = date.getMonth();
            int year = date.getYear();
            Date minDate = startDate.getTime();
            Date MaxDate = endDate.getTime();

            if (view == null)
                view = inflater.inflate(R.layout.control_calendar_day, parent, false);

            TextView txt = view.findViewById(R.id.tvDate);
            // clear styling
            txt.setTypeface(null, Typeface.NORMAL);
            // The style is reset first because the view may be a recycled cell still styled for
            // another date.
            txt.setTextColor(getResources().getColor(R.color.white));
            txt.setBackgroundResource(R.color.red);

            // The sets are checked in order, so a date in more than one set takes the first match:
            // available beats booked, and booked beats blocked. A date in none of them keeps the
            // default white on red.
            if(eventDays.contains(CalendarUtils.getFormattedDate(date))) {
                txt.setTextColor(getResources().getColor(R.color.white));
                txt.setBackgroundResource(R.color.green);
            }
            else if (bookedDates.contains(CalendarUtils.getFormattedDate(date))) {
                txt.setTextColor(getResources().getColor(R.color.white));
                txt.setBackgroundResource(R.color.red);
            }
            else if (blockedDates.contains(CalendarUtils.getFormattedDate(date))) {
                txt.setTextColor(getResources().getColor(R.color.black));
                txt.setBackgroundResource(R.color.greyed_out);
            }
            // Compares the month only, not the year; the same month number cannot occur twice
            // within 42 consecutive days, so this still picks out the displayed month.
            if (month == displayDate.getMonth() ) {
                // ACTIVE MONTH
                txt.setText(String.valueOf(date.getDate()));

            } else {
                // INACTIVE MONTH
                txt.setText("");
                txt.setTextColor(getResources().getColor(R.color.light_gray));
                txt.setBackgroundResource(R.color.white);
            }

            // selected date
            if(selDate != null && selDate.getTime().equals(date) ){
                // The selected cell gets its own highlight only if it is available and in the
                // displayed month; otherwise it keeps the colour set above.
                if(eventDays.contains(CalendarUtils.getFormattedDate(date)) ){
                    if (month == displayDate.getMonth()) {
                        txt.setTextColor(getResources().getColor(R.color.white));
                        txt.setBackgroundResource(R.color.accomodation);
                    }
                }
            }

            return view;
        }
    }
//Slots
    public void updateSlots(Date date, ArrayList<DarshanAvailSlot> slotTokens) {
        // Hides the calendar panel and shows the slot panel; no code here switches back.
        llSlots.setVisibility(VISIBLE);
        llCalender.setVisibility(GONE);
        tvSelDate.setText(CalendarUtils.getFormattedDate(date,"dd-MM-yyyy"));
        tvSelSlot.setText("00:00");
        tvSelSlotAvail.setText("0");
        // Building the adapter clears selSlot, so an earlier slot choice is dropped whenever slots
        // are reloaded.
        SlotAdapter slotAdapter = new SlotAdapter(getContext(), slotTokens);
        slot_grid.setAdapter(slotAdapter);
    }

    /**
     * Lists the slot tokens and tracks the chosen one in the outer selSlot field, which getSelSlot
     * exposes.
     */
    @SuppressLint("ResourceAsColor")
    private class SlotAdapter extends ArrayAdapter<DarshanAvailSlot> {
        // for view inflation
        private LayoutInflater inflater;
        public SlotAdapter(Context context, ArrayList<DarshanAvailSlot> slotTokens) {
            super(context, R.layout.control_slot, slotTokens);
            inflater = LayoutInflater.from(context);
            selSlot = null;
        }

        public void dataSetChanged(){
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final DarshanAvailSlot darshanAvailSlot = getItem(position);
            if (view == null)
                view = inflater.inflate(R.layout.control_slot, parent, false);

            TextView txt = (TextView) view.findViewById(R.id.tvSlot);
            txt.setText(darshanAvailSlot.getSlotName());
            txt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    selSlot = darshanAvailSlot;
                    tvSelSlot.setText(darshanAvailSlot.getSlotName());
                    tvSelSlotAvail.setText(darshanAvailSlot.getNoOfTicketsAvailable());
                    // Redraws every cell so the old choice loses its highlight and the new one
                    // gains it.
                    notifyDataSetChanged();

                }
            });

            // Compared by identity, so a slot counts as chosen only if it is the same object from
            // this list, not an equal copy.
            if(selSlot != null && selSlot == darshanAvailSlot ){
                    txt.setTextColor(getResources().getColor(R.color.white));
                    txt.setBackgroundResource(R.color.green);
            }
            else {
                txt.setTextColor(getResources().getColor(R.color.black));
                txt.setBackgroundResource(R.color.white);
            }



            return view;
        }

    }

    /**
     * Returns null until a slot is tapped after the latest updateSlots.
     */
    public DarshanAvailSlot getSelSlot(){
        return selSlot;
    }

    /**
     * Blocks stepping back only when the current month and year equal those of the day after
     * startDate; in every other case it returns true. Example: with startDate on the 10th, the day
     * after is the 11th of the same month, so in that month the back arrow does nothing.
     */
    private boolean canMovePrev(Calendar curDate){
        Calendar startDateLocal = (Calendar) startDate.clone();
        startDateLocal.add(Calendar.DAY_OF_MONTH,1);
        // check for months

        if(curDate.get(Calendar.MONTH) == startDateLocal.get(Calendar.MONTH) &&
                curDate.get(Calendar.YEAR) == startDateLocal.get(Calendar.YEAR)){
            return false;
        }
        return true;
    }

    /**
     * Blocks stepping forward only while the current month and year equal endDate's; any other
     * month may advance.
     */
    private boolean canMoveNext(Calendar curDate){

        Calendar endDateLocal = (Calendar) endDate.clone();
        if(curDate.get(Calendar.MONTH) == endDateLocal.get(Calendar.MONTH) &&
                curDate.get(Calendar.YEAR) == endDateLocal.get(Calendar.YEAR)){
            return false;
        }
        return true;
    }
}
