/*
 * Draws an animated voice-level waveform of 20 overlapping sine curves that start at the right
 * edge and run leftward, each fading in opacity toward the last. start() schedules a redraw every
 * 20 ms; each onDraw advances phase and amplitude at most once per 100 ms through
 * updateAmplitude(). setVolume() raises the target amplitude that the curves grow toward, and
 * stop() halts drawing and cancels the redraw task.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SiriCurveView extends View {
    private final String logTag = "RecordView";

    private Context context;

    /**
     * Created with the daemon flag, so this timer thread does not keep the process alive.
     */
    private Timer timer = new Timer(true);
    private TimerTask invalidateTask; //定时触发重绘控件
    private TimerTask refreshTask;



    private long lastUpdateTime = 0;  // 最后刷新时间
    private int updateIntervalMs = 100;  // 动画刷新时间间隔（单位为ms）

    /**
     * Subtracted from every curve's angle in radians, and raised by 5 on each amplitude tick,
     * which shifts the waves sideways.
     */
    private float phase = 0;  //左右移动
    /**
     * Recomputed for every x in drawCurves, so any value kept here between frames is not used.
     */
    private float envelope = 1;  //包络线
    private float amplitude = 10f;  //幅度
    private int stepSize = 1;  //步长  数值越大线条越简略（正常为1）
    /**
     * Set only by setVolume() and stop(); amplitude climbs toward it only while volumeRising is
     * true.
     */
    private float targetAmplitude = 1; //目标幅度
    private float maxVolume = 100; //音量最大值


    private boolean volumeRising = false;  //音量正在增大
    private int thresholdScale = 4;  //触发波纹增大的音量阈值系数


    private Paint paint;
    private ArrayList<Path> wavePaths;

    private int lineColor;

    private boolean running = true;

    public SiriCurveView(Context context) {
        this(context, null);
    }

    public SiriCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaths();

        paint = new Paint();  //画笔
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }



    //初始化路径
    private void initPaths() {
        // The single stroke color used for all 20 curves.
        lineColor = context.getResources().getColor(R.color.white);
        wavePaths = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            wavePaths.add(new Path());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {   //刷新View
        super.onDraw(canvas);
        drawCurves(canvas);
    }

    private void drawCurves(Canvas canvas) {
        if (!running) {
            // While stopped nothing is drawn, and another redraw is requested straight away.
            invalidate();
            return;
        }
        updateAmplitude();  //绘制前改变幅度

        int c_height = this.getHeight();


        //定义画笔
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);

        canvas.save();

        //波纹原点：右侧中间
        int lineCenterY = getHeight() / 2;

        for (int r = 0; r < wavePaths.size(); r++) {
            wavePaths.get(r).reset();
            // Each path is cleared and restarted at the right edge, mid-height, so that every
            // frame rebuilds all curves from scratch.
            wavePaths.get(r).moveTo(getWidth() - 0, getHeight() / 2);
        }

        //x：横坐标
        for (float x = getWidth() - 1; x >= 0; x = x - stepSize) {
            //包络线绘制（两端为0，中间为amplitude）
            envelope = 4 * amplitude * x / getWidth() - 4 * amplitude * x / getWidth() * x / getWidth();

            // With 20 paths, destY is (2i−15)·sinY/20 plus half the height: paths 1 to 7 are
            // inverted and path 20 swings at 1.25 times the envelope.
            for (int i = 1; i <= wavePaths.size(); i++) {
                //振幅取值基于包络线
                double destX = (x - Math.pow(1.22, i)) * Math.PI / 180 - phase;
                float sinY = (float) Math.sin(destX) * envelope;
                //波纹高度和数量动态变化
                float destY = 2 * i * sinY / wavePaths.size() - 15 * sinY / wavePaths.size() + c_height / 2;
                wavePaths.get(i - 1).lineTo(x, destY);
            }
        }


        // 圆心渐变显示
        for (int i=0;i<wavePaths.size();++i){

            if (i == wavePaths.size()-1){
                paint.setAlpha(255); //透明度最大
            }else {
                // This gives 130·i/20, so path 0 gets alpha 0 and is skipped below, and path 1
                // gets 6; only the last path gets the full 255.
                paint.setAlpha(130*i / wavePaths.size());

            }
            //刚显示的时候不要线条
            if (paint.getAlpha()>0) {
                canvas.drawPath(wavePaths.get(i), paint);
            }
        }

        canvas.restore();
    }


    //定时刷新
    public void start() {
        running = true;
        // Only invalidation is scheduled here; the animation state changes inside onDraw.
        timer.schedule(invalidateTask = new TimerTask() {
            @Override
            public void run() {
                postInvalidate();
            }
        }, 0, 20);
    }

    //改变幅度
    private void updateAmplitude() {
        //  时间差过大——》波形图过大逐渐过渡(停顿)
        //记录线条移动的步长
        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
            phase += 5f;
        } else {
            long timeInterval = System.currentTimeMillis() - lastUpdateTime;
            // This throttles the phase and amplitude changes to at most one per 100 ms, however
            // often frames are drawn.
            if (timeInterval <= updateIntervalMs) {
                return;
            } else {
                lastUpdateTime = System.currentTimeMillis();
                phase += 5f;
            }
        }

        //直到振幅达到targetAmplitude
        if (amplitude < targetAmplitude && volumeRising) {
            // getHeight()/30 is integer division, so on a 300 px view the amplitude grows by 10
            // per tick.
            amplitude = amplitude + getHeight()/30;  //幅度增加
        } else {
            volumeRising = false;
            // 音量下降速度快，减短录音时间
            if (amplitude <= 10f) {
                // 10 is the floor, so an idle view keeps a small ripple.
                amplitude = 10f;

            } else {
                if (amplitude < (getHeight()/30)){
                    amplitude = amplitude - getHeight()/60;
                }else {
                    amplitude = amplitude - getHeight()/30;
                }
            }
        }
    }


    /**
     * 根据音量柱的高度设置正弦包络线的高度
     */
    public void setVolume(int targetVolume) {
        //音量在100以内，转为小于100 的数
        if (targetVolume > 100) {
            // Values above 100 are divided by 100 using integer division, so 250 becomes 2.
            targetVolume /= 100;
        }
        //取音量值的4/5
        targetVolume = targetVolume * 4 / 5;
        // The threshold is 100·4/30 ≈ 13.33, so the scaled volume must be at least 14, which means
        // a raw volume of 18 or more.
        if (running && targetVolume > maxVolume * thresholdScale / 30f) {

            volumeRising = true;  //音量增量大
            // For example, volume 50 becomes 40, and on a 300 px view the target is 40·300/3/100 =
            // 40.
            targetAmplitude = targetVolume * getHeight() / 3 / maxVolume;  //设置目标的幅度
            Log.d(logTag, "targetVolume: " + targetAmplitude);
        }
    }



    //停止动画
    public void stop() {
        running = false;
        // With volumeRising already false, updateAmplitude will only shrink the amplitude down to
        // its floor of 10.
        targetAmplitude = 1;
        //刷新一次
        postInvalidate();
        //取消定时
        if (invalidateTask != null) {
            invalidateTask.cancel();
        }
    }
}
