/*
 * Draws a scrolling strip chart: a black background, time grid lines tied to the current time,
 * horizontal grid lines, Y labels and waveform traces. setWaveData hands in raw samples, and
 * renderDataWave turns them into per-type maps of Wave objects keyed by start time, with y pixels
 * already worked out. onDraw then draws only what falls in the scroll window. Time maps to x from
 * the right edge (now) leftward. The scale fields are read but not assigned in this class, and
 * init calls the abstract calcXYPixelScales before any drawing. Rendering needs a measured size,
 * so onSizeChanged builds it again.
 */
package com.jalnerex.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.jalnerex.chart.model.Wave;
import com.jalnerex.chart.model.WaveDataObject;
import com.jalnerex.chart.model.WaveForm;
import com.jalnerex.chart.model.WaveType;
import com.jalnerex.chart.util.ParentViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.time.DateUtils;

public abstract class StripChartView extends TimeSpaceAwareView {
    protected static final String BLANK = "";
    /**
     * Half of this is the top and bottom margin of the plot area, so edge labels fit.
     */
    protected static float textSize = 12;
    /**
     * WIDTH and HEIGHT are passed as measureSize's second argument. LABEL_TOP and LABEL_BOTTOM
     * pick where drawYLabels puts prefix and units.
     */
    protected static int WIDTH = 0;
    protected static int HEIGHT = 1;
    protected static int LABEL_TOP = 0;
    protected static int LABEL_BOTTOM = 1;

    protected Date startTime;
    protected double scaleY = 0; // must be overridden.
    protected double densityScale = 0; // must be overridden.
    /**
     * millisecondsPerPixel turns x into time in getMinute, and pixelsPerSecond turns time into x
     * in drawWaveData. oneMinute and tenSeconds are pixel widths used to space the grid.
     */
    protected double millisecondsPerPixel;
    protected double pixelsPerSecond;
    protected double oneMinute, tenSeconds;

    /**
     * Raw input kept by setWaveData and read by renderDataWave.
     */
    private TreeSet<WaveDataObject> waveData;
    /**
     * Field initializers run right after the superclass constructor and before init(), so the
     * paints exist when init configures them.
     */
    private Paint majorLinePaint = new Paint();
    private Paint minorLinePaint = new Paint();
    private Paint txtPaint = new Paint();

    /**
     * For each wave type, Waves keyed by start time. renderDataWave adds entries and replaces one
     * with the same start time; nothing here removes any.
     */
    private HashMap<WaveType, TreeMap<Date, Wave>> waves = new HashMap<WaveType, TreeMap<Date, Wave>>();

    /**
     * False until renderDataWave succeeds; drawWaveData renders on demand while it is false.
     */
    protected boolean dataWaveReady = false;

    public StripChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructor, so a subclass's calcXYPixelScales runs before that subclass's own
     * field initializers.
     */
    public void init()
    {
        majorLinePaint.setColor(-12566464); // 0xFF404040
        minorLinePaint.setColor(-15724528); // 0xFF101010

        txtPaint.setTextSize(textSize);
        txtPaint.setColor(-12566464);
        // Centred alignment makes the x given to drawText the middle of each label.
        txtPaint.setTextAlign(Paint.Align.CENTER);
        calcXYPixelScales();
    }

    /**
     * Set during construction, usually before the view has a parent; getScroll retries the lookup
     * while this is null.
     */
    private RealTimeScrollView scroll = (RealTimeScrollView) ParentViewUtil.findScrollParent(getParent());

    /**
     * Lets only the first onDraw jump to the right (current time) end.
     */
    private boolean initializing = true;

    @Override
    protected void onDraw(Canvas canvas)
    {
        // scroll to the real-time end of chart.
        if (initializing) {
            HorizontalScrollView hsv = ParentViewUtil.findScrollParent(getParent());
            if (hsv != null) {
                hsv.fullScroll(FOCUS_RIGHT);
            }
            initializing = false;
        }

        // setup initial params
        TimeScrollView tsv = getScroll();
        // Visible window in view coordinates; with no scroll parent it starts at 0.
        int left = 0;
        if (tsv != null)
            left = tsv.getScrollX();
        int right = left + canvas.getWidth();

        // With textSize 12 and height 300, traces span y 6 to 294.
        float topLine = textSize / 2;
        float bottomLine = getMeasuredHeight() - topLine;

        // Background first, then grid, then waves, so traces paint over the lines.
        drawBackground(canvas);
        drawGrid(canvas, left, right);

        drawWaveData(canvas, left, right, topLine, bottomLine);
    }

    protected static void drawBackground(Canvas canvas)
    {
        canvas.drawColor(Color.BLACK); // major background color (black).
    }

    protected void drawGrid(Canvas canvas, int left, int right)
    {
        int width = getMeasuredWidth();
        if (getScroll() != null) {
            // Real time is on only while the visible right edge reaches the view's full width,
            // i.e. scrolled fully right.
            getScroll().setUseRealTime(right >= width);
        }
        int nowSeconds = getCurrentTime().getSeconds();
        // Seconds into the current minute, scaled back from the right edge, give the minute start;
        // one minute is added past it. Width 1090, 2 px/s, oneMinute 120, 30 s gives 1090 − 60 +
        // 120 = 1150.
        float currentMinuteLine = (float) (width - pixelsPerSecond * nowSeconds + oneMinute);
        float topLine = textSize / 2;
        float bottomLine = getMeasuredHeight() - topLine;

        // draw Vertical lines and lables.
        drawXGrid(canvas, topLine, bottomLine, majorLinePaint, minorLinePaint, txtPaint, currentMinuteLine, left, right);

        // draw Horizontal lines and lables.
        drawYGrid(canvas, topLine, bottomLine, majorLinePaint, minorLinePaint, txtPaint, currentMinuteLine, left, right);
    }

    // draw vertical (time) grid lines.
    protected void drawXGrid(Canvas canvas, float topLine, float bottomLine, Paint majorPaint, Paint minorPaint,
        Paint textPaint, float currentMinuteLine, int left, int right)
    {
        // Sized for every line from currentMinuteLine back to left, plus one, at four floats per
        // line. With 1090, left 0 and oneMinute 120 that is 9 + 1 = 10 lines. Each major line
        // brings the minor lines of the minute left of it, which may reach past left: five, or
        // six where whole pixels round them up.
        int majorLineCount = (int) Math.round((currentMinuteLine - left) / oneMinute) + 1;
        int minorLineCount = majorLineCount * 6;
        float[] majorLines = new float[majorLineCount * 4];
        float[] minorLines = new float[minorLineCount * 4];
        int majorCount = 0, minorCount = 0;
        // Walks left one minute at a time from the minute line down to the window's left edge.
        for (float x = currentMinuteLine; x >= left; x -= oneMinute) {
            // Lines more than a minute past the right edge are skipped, though the loop still
            // passes them.
            if (x <= right + oneMinute) {
                // drawLines reads four floats per segment: x0, y0, x1, y1.
                majorLines[majorCount++] = x;
                majorLines[majorCount++] = topLine;
                majorLines[majorCount++] = x;
                majorLines[majorCount++] = bottomLine;
                // draw vertical minor segments 10 seconds each.
                for (int xm = (int) (x - tenSeconds); xm > x - oneMinute; xm -= tenSeconds)
                {
                    minorLines[minorCount++] = xm;
                    minorLines[minorCount++] = topLine;
                    minorLines[minorCount++] = xm;
                    minorLines[minorCount++] = bottomLine;
                }
            }
        }

        canvas.drawLines(majorLines, majorPaint);
        canvas.drawLines(minorLines, minorPaint);
    }

    // draw horizontal (Y) grid lines.
    protected void drawYGrid(Canvas canvas, float topLine, float bottomLine, Paint majorPaint, Paint minorPaint,
        Paint textPaint, float currentMinuteLine, int left, int right)
    {
        double majorLine = getResources().getDisplayMetrics().densityDpi * scaleY; // This is the distance between major points on Y Axis, properly scaled.
        // Minor spacing is the major spacing times getYMinor/getYMajor, so 80 px with a ratio of
        // 0.2 gives 16 px.
        double minorLine = (getYMinor() * majorLine / getYMajor());

        // count how many they will be.
        float graphWidth = Math.abs(bottomLine - topLine);

        // One more than the spacings that fit, for the line at topLine itself.
        int majorLineCount = (int) Math.round(graphWidth / majorLine) + 1;
        int minorLineCount = (int) Math.round(graphWidth / minorLine) + 1;
        float[] majorLines = new float[majorLineCount * 4];
        float[] minorLines = new float[minorLineCount * 4];

        int majorCount = 0;
        int minorCount = 0;
        for (float y = topLine; y <= bottomLine; y += majorLine)
        {
            majorLines[majorCount++] = left;
            majorLines[majorCount++] = y;
            majorLines[majorCount++] = right;  // It must go at LEAST to the end of visible part of chart.
            majorLines[majorCount++] = y;
            // Minor lines stop before the next major line and before bottomLine. With y 6, major
            // 80 and minor 16, they land at 22, 38, 54 and 70.
            for (int ym = (int) (y + minorLine); ym < y + majorLine && ym < bottomLine; ym += minorLine)
            {
                minorLines[minorCount++] = left;
                minorLines[minorCount++] = ym;
                minorLines[minorCount++] = right; // It must go at LEAST to the end of visible part of chart.
                minorLines[minorCount++] = ym;
            }
        }

        canvas.drawLines(majorLines, majorPaint);
        canvas.drawLines(minorLines, minorPaint);

        // Now go through graphWidth again, but now draw labels for Y Axis.
        drawYLabels(canvas, topLine, bottomLine, textPaint, currentMinuteLine, left, right);
    }

    /**
     * Subclasses implement this; the overload below takes the units, range and step a subclass can
     * pass.
     */
    protected abstract void drawYLabels(Canvas canvas, float topLine, float bottomLine, Paint textPaint,
        float currentMinuteLine, int left, int right);

    // draw the Y Axis labels, repeated every three minutes along the visible part of chart.
    protected void drawYLabels(Canvas canvas, float topLine, float bottomLine, Paint textPaint, float currentMinuteLine,
        int left, int right, int offsetMultiplier, String unitStr, String pre, int max, int labelLocation, int step)
    {
        // Same spacing as drawYGrid, so each label sits on a major line.
        double majorLine = getResources().getDisplayMetrics().densityDpi * scaleY;
        // The first label column is offsetMultiplier minutes left of currentMinuteLine.
        int offsetLine = (int) (currentMinuteLine - oneMinute * offsetMultiplier);

        for (int x = offsetLine; x >= left; x -= oneMinute * 3)
        {
            // Columns right of the window are skipped, but the walk goes on leftward.
            if (x > right)
                continue;
            // draw label:
            int val = max;
            String units = BLANK;
            String label = BLANK;
            // In LABEL_TOP mode only the topmost label gets the prefix and units; they are cleared
            // after it is drawn.
            if (labelLocation == LABEL_TOP)
            {
                units = unitStr;
                label = pre;
            }
            for (float y = topLine; y <= bottomLine; y += majorLine)
            {
                // In LABEL_BOTTOM mode the prefix and units start at the label whose value is 0.
                // They are never cleared, so every label below it keeps them too.
                if ((labelLocation == LABEL_BOTTOM) && (val == 0))
                {
                    units = unitStr;
                    label = pre;
                }

                String text = label + val + units;

                val = val - step;
                // Labels are centred half a minute right of the column's line. Half the text size
                // lowers the baseline so the text sits about level with the grid line.
                float xt = (float) (x + oneMinute / 2);
                float yt = y + textPaint.getTextSize() / 2;
                canvas.drawText(text, xt, yt, textPaint);

                if (labelLocation == LABEL_TOP)
                {
                    units = BLANK;
                    label = BLANK;
                }
            }
        }
    }

    protected void drawWaveData(Canvas canvas, int left, int right, float top, float bottom)
    {
        // Covers data set before the view had a size.
        if (!dataWaveReady)
            renderDataWave();
        HashMap<WaveType, TreeMap<Date, Wave>> map = getWaves();
        int width = getMeasuredWidth();
        // this hashmap contains list of different waves
        for (WaveType wt: map.keySet())
        {
            if (!isValidWaveType(wt))
                continue;
            // The time range is widened by one minute on each side, so a wave that starts left of
            // the window still draws. subMap includes firstMinute and excludes lastMinute.
            Date lastMinute = getMinute(right, 1);
            Date firstMinute = getMinute(left, -1);
            // xprev and yprev persist across waves of one type, so consecutive waves join into one
            // line.
            Float xprev = null;
            SortedMap<Date, Wave> waveMap = map.get(wt).subMap(firstMinute, lastMinute);
            Float yprev = null;
            for (Date timeStart : waveMap.keySet())
            {
                // calculate pixel location to start drawing this wave.
                // currentMilliseconds - waveStartMillisecnds;
                float timeDiff = (getCurrentTime().getTime() - timeStart.getTime()) / 1000f;
                // Now sits at x = width. Width 1090 at 2 px/s with a wave 120 s old gives xStart
                // 850.
                double xStart = width - getPixelsPerSecond() * timeDiff;

                Wave w = waveMap.get(timeStart);
                float[] yArray = w.getYValues();

                for (int i = 0; i < yArray.length; i++)
                {
                    float x = (float) (xStart + i * w.getBlockSize());
                    float y = yArray[i];
                    // A clipped value of −1 and the unfilled 0.0 tail of yValues both fail y >=
                    // top, because top is textSize/2.
                    if (x >= left && y >= top && y < bottom && x <= (right + oneMinute))
                    {
                        // A block size of at least one pixel draws a filled square that ends at y;
                        // otherwise points are joined by lines.
                        if(w.getBlockSize() >= 1)
                            canvas.drawRect(x, y - w.getBlockSize(), x + w.getBlockSize(), y, wt.getPaint());
                        else
                        {
                            if (xprev != null && yprev != null)
                                canvas.drawLine(xprev, yprev, x, y, wt.getPaint());
                            else if (y > top)
                                canvas.drawPoint(x, y, wt.getPaint());
                        }
                        if (y > top)
                        {
                            xprev = x; // advance
                            yprev = y;
                        } else
                        {
                            xprev = yprev = null;
                        }
                    } else
                        xprev = yprev = null; // break the line
                }
            }
        }
        setDrawingCacheEnabled(true);
    }

    /**
     * Turns a view x into a time: distance from the right edge times ms per pixel, taken back from
     * now, then shifted by addMinute minutes. With width 1090, x 0 and 500 ms/px, that is 9 min 5
     * s before now, plus the shift.
     */
    private Date getMinute(int timeX, int addMinute)
    {
        double milliseconds = getMillisecondsPerPixel();
        int scrollX = getMeasuredWidth() - timeX;
        long timeDiff = (long) ((scrollX) * milliseconds);

        long scrollTime = getCurrentTime().getTime() - timeDiff;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(scrollTime);
        cal.add(Calendar.MINUTE, addMinute);
        return cal.getTime();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The second argument is WIDTH (0) or HEIGHT (1), not a pixel size.
        setMeasuredDimension(measureSize(widthMeasureSpec, WIDTH), measureSize(heightMeasureSpec, HEIGHT));
    }

    protected abstract int measureSize(int measureSpec, int defaultSize);

    public Date getCurrentTime()
    {
        // The right edge of the chart stands for this time; with no scroll parent it is the system
        // clock.
        return getScroll() == null ? new Date() : getScroll().getCurrentTime();
    }

    public void setStartTime(Date startTime)
    {
        if (startTime != null)
            this.startTime = startTime;
        else
            this.startTime = DateUtils.addHours(getCurrentTime(), -4); // if no start time  specified show last four hours.
    }

    /* (non-Javadoc)
     * @see com.jalnerex.chart.view.TimeSpaceAwareView#getMillisecondsPerPixel()
     */
    @Override
    public double getMillisecondsPerPixel()
    {
        return millisecondsPerPixel;
    }

    public void setMillisecondsPerPixel(double onePixel)
    {
        millisecondsPerPixel = onePixel;
    }

    protected double getPixelsPerSecond()
    {
        return pixelsPerSecond;
    }

    protected RealTimeScrollView getScroll()
    {
        // Caches the first scroll parent found. The cast throws ClassCastException if that parent
        // is not a RealTimeScrollView.
        if (scroll == null) {
            scroll = (RealTimeScrollView) ParentViewUtil.findScrollParent(getParent());
            // TODO: consider checking if this is REALLY a real time scroll view?
        }
        return scroll;
    }

    /**
     * This method must be called when this view is not fully rendered/measured.
     */
    protected abstract void calcXYPixelScales();

    public void setWaveData(TreeSet<WaveDataObject> waveData)
    {
        this.waveData = waveData;
        // Before measurement this leaves dataWaveReady false, and onSizeChanged or drawWaveData
        // render later.
        renderDataWave();
        invalidate(); // scheduling onDraw event for a view. renderDataWave must be done before data.
    }

    protected void renderDataWave()
    {
        // Needs data and a non-zero size, since y positions depend on the measured height.
        if (waveData != null && !waveData.isEmpty() && getMeasuredHeight() != 0 && getMeasuredWidth() != 0)
        {
            float topLine = textSize / 2;
            float bottomLine = getMeasuredHeight() - topLine;
            for (WaveDataObject wdp : waveData)
            {
                // walk through RAW data, create list of waves but with Y values mapped out and to be drawn at the same time
                // as graph.
                Date start = wdp.getStartTime();
                int samplesPerSecond = wdp.getRecordFrequency();
                int samplesPerMin = samplesPerSecond * 60;
                // iterating through every waveType in this wave data object.
                for (WaveForm wf : wdp.getWaveForms())
                {
                    WaveType wt = WaveType.getWaveType(wf.getWaveType());
                    if (!isValidWaveType(wt))
                        continue;

                    byte[] data = wf.getWaveData();
                    TreeMap<Date, Wave> waveMap = waves.get(wt);
                    if (waveMap == null)
                    {
                        waveMap = new TreeMap<Date, Wave>();
                        waves.put(wt, waveMap);
                    }

                    float minAllowedY = getMinYValue();
                    // The array holds at least one minute of samples. At 250 samples per second
                    // that is 15000 floats, and entries past data.length stay 0.0.
                    int samples = Math.max(samplesPerMin, data.length);
                    float[] yValues = new float[samples];
                    for (int b = 0; b < data.length; b++)
                    {
                        // Masking reads each byte as unsigned, 0 to 255.
                        int datum = data[b] & 0xFF;
                        // Values rise from the bottom: (datum − minY), cut to an int, times
                        // densityScale. Bottom 294, datum 128, minY 0 and scale 2 give 38.
                        float y = bottomLine - (float) ((int) (datum - minAllowedY) * densityScale);
                        // Points outside 0 to bottomLine are stored as −1 so drawWaveData skips
                        // them.
                        if (y >= 0 && y <= bottomLine)
                        {
                            yValues[b] = y; // no change in y. ready for grid.
                        } else {
                            // cliping this data point.
                            yValues[b] = -1; // this point will be skipped.
                        }
                    }
                    Wave wave = new Wave(start, samplesPerSecond, (float) getPixelsPerSecond());

                    wave.setYValues(yValues);

                    // A later wave with the same start time replaces the earlier one.
                    waveMap.put(start, wave);
                }
            }
            dataWaveReady = true;
        }
        else
            dataWaveReady = false;
    }

    protected abstract float getMinYValue();

    protected HashMap<WaveType, TreeMap<Date, Wave>> getWaves()
    {
        return waves;
    }

    protected abstract boolean isValidWaveType(WaveType wt);

    /**
     * Maps minVal to bottomLine and values above it linearly upward. Height 300 and textSize 12
     * give 288 usable pixels; for 0 to 100 that is 2.88 px per unit, so 50 sits at y 150.
     */
    protected ArrayList<Double> renderLabelHeights(float minVal, float maxVal, float step)
    {
        float bottomLine = getMeasuredHeight() - textSize / 2;
        double scale = calcScale(maxVal - minVal);
        ArrayList<Double> heights = new ArrayList<Double>();
        for (float val = minVal; val <= maxVal; val += step)
        {
            double y = bottomLine - ((val - minVal) * scale);
            heights.add(y);
        }
        return heights;
    }

    protected double calcScale(double range)
    {
        float bottomLine = getMeasuredHeight() - textSize / 2;
        float height = bottomLine - textSize / 2;
        // Usable height between both margins divided by range; a zero range gives infinity.
        return height / range;
    }

    protected abstract int getYDivisions();

    protected abstract double getYMinor();

    protected abstract double getYMajor();

    /* (non-Javadoc)
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Wave data set before the view had a size is built now.
        renderDataWave();
    }
}
