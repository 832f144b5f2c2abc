/*
 * Base for a route drawing on an AMap map: it keeps a start and end point, draws them as markers,
 * and records every marker and polyline it adds so they can later be hidden, removed or framed by
 * the camera. addMarker and addPolyline put items on the map and also into the markers and
 * polylines lists. removeOverlays and setVisible2 walk those lists, and buildBounds reads
 * polylines to size the camera move in zoomToFitRoute. The map, startPoint and endPoint fields are
 * not set by the constructor, so they must be assigned before any drawing method is called.
 */
package com.yc.ycshop.own.logistics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavitec.bzframeworkimageloader.GlideCircleTransform;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示路径规划的概要类
 */
public class RouteOverlay {

	/**
	 * Map that every add call draws on; zoomToFitRoute checks it for null, but showRiderMarker,
	 * addMarker and addPolyline use it directly.
	 */
	protected AMap map;
	private Context context;

	/**
	 * 起点
	 */
	protected LatLng startPoint;
	/**
	 * 终点
	 */
	protected LatLng endPoint;
	/**
	 * 承载路径规划的marker
	 */
	protected List<Marker> markers = new ArrayList<Marker>();
	/**
	 * 承载路径规划的polyline
	 */
	protected List<Polyline> polylines = new ArrayList<Polyline>();

	/**
	 * Holds the last value passed to setVisible2.
	 */
	protected boolean visible = true;
	/**
	 * Start and end markers are held outside the markers list, so removeOverlays removes them on
	 * their own and setVisible2 leaves them unchanged.
	 */
	protected Marker startMarker;
	protected Marker endMarker;
	
	/**
	 * Bitmaps released and set to null by recycleBitmaps when the overlays are removed.
	 */
	private Bitmap cachedBitmap1;
	private Bitmap cachedBitmap2;
	private Bitmap cachedBitmap3;
	private Bitmap cachedBitmap4;
	private Bitmap cachedBitmap5;

	public RouteOverlay(Context context) {
		this.context = context;
	}

	/**
	 * 删除所有点和线
	 */
	public void removeOverlays() {
		// Both endpoint markers may still be null, for example while the rider avatar is still
		// loading, so each is checked before removal.
		if (endMarker != null) {
			endMarker.remove();
		}
		if (startMarker != null) {
			startMarker.remove();
		}
		for (Marker marker : markers) {
			marker.remove();
		}
		for (Polyline line : polylines) {
			line.remove();
		}
		
		// 释放缓存的 Bitmap 对象
		recycleBitmaps();
	}
	
	/**
	 * 释放缓存的 Bitmap 对象
	 */
	private void recycleBitmaps() {
		// Each bitmap is recycled and then set to null, so a second call skips it and never
		// recycles the same bitmap twice.
		if (cachedBitmap1 != null) {
			cachedBitmap1.recycle();
			cachedBitmap1 = null;
		}
		if (cachedBitmap2 != null) {
			cachedBitmap2.recycle();
			cachedBitmap2 = null;
		}
		if (cachedBitmap3 != null) {
			cachedBitmap3.recycle();
			cachedBitmap3 = null;
		}
		if (cachedBitmap4 != null) {
			cachedBitmap4.recycle();
			cachedBitmap4 = null;
		}
		if (cachedBitmap5 != null) {
			cachedBitmap5.recycle();
			cachedBitmap5 = null;
		}
	}

	/**
	 * 设置线的宽度
	 */
	protected float getLineWidth() {
		// Line width in pixels; subclasses can override it.
		return 18.f;
	}

	/**
	 * 设置路线的颜色
	 */
	protected int getLineColor() {
		return Color.parseColor("#537edc");
	}

	/**
	 * 获取开始点的图标用于显示
	 */
	protected BitmapDescriptor getStartIcon() {
		// Subclasses can override the icon used for the start marker.
		return BitmapDescriptorFactory.fromResource(R.drawable.amap_start);
	}

	/**
	 * 获取结束点的图标用于显示
	 */
	protected BitmapDescriptor getEndIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.amap_start);
	}


	/**
	 * Adds the start marker right away; the end marker shows the rider avatar, so when a logo URL
	 * is given it is added only after Glide finishes, and endMarker stays null until then.
	 */
	protected void showRiderMarker(String riderLogo) {
		startMarker = map.addMarker(new MarkerOptions().position(startPoint).icon(getStartIcon())
				.title("起点"));

		// The inflated layout is never attached to a window; BitmapDescriptorFactory.fromView
		// renders it into the marker icon after the avatar has been set.
		final View maker = View.inflate(context, R.layout.map_user_icon, null);
		final ImageView userLogo = (ImageView) maker.findViewById(R.id.map_user_logo);

		BZLogger.logIfDebug("配送员 头像url:" + riderLogo);
		// With no logo URL, no image load is needed and the bundled default rider icon is used at
		// once.
		if (BZUtils.anyEmpty(riderLogo)) {
			endMarker = map.addMarker(new MarkerOptions().position(endPoint)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_rider))
					.title("终点"));
		} else {
			// The avatar is cropped to a circle, and ic_image_empty is used as the fallback image
			// when the load fails.
			Glide.with(context).load(riderLogo)
					.error(R.drawable.ic_image_empty)
					.transform(new GlideCircleTransform(context))
					.into(new SimpleTarget<GlideDrawable>() {
						// Success and failure both add the end marker from the same view, so one
						// always appears once the load settles; only the image inside it differs.
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
							userLogo.setImageDrawable(resource);
							endMarker = map.addMarker(new MarkerOptions().position(endPoint)
									.icon(BitmapDescriptorFactory.fromView(maker))
									.title("终点"));
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							userLogo.setImageDrawable(errorDrawable);
							endMarker = map.addMarker(new MarkerOptions().position(endPoint)
									.icon(BitmapDescriptorFactory.fromView(maker))
									.title("终点"));
						}
					});
		}
	}

	/**
	 * 移动镜头把所有线路规划的点显示在view中
	 */
	public void zoomToFitRoute() {
		// Without an end point or a map there is nothing to frame. A null startPoint is not
		// checked here; it fails inside buildBounds and is caught below.
		if (endPoint == null || map == null) {
			return;
		}
		try {
			LatLngBounds bounds = buildBounds();
			// The 50 is padding in pixels around the bounds, so the edge markers do not touch the
			// view border.
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

		} catch (Throwable e) {
			// Any failure, such as a layout that is not measured yet or a null startPoint, is
			// logged and the camera simply stays put.
			e.printStackTrace();
		}
	}

	/**
	 * 生成 latlngbounds
	 */
	protected LatLngBounds buildBounds() {
		// The bounds must cover both endpoints and every vertex of every tracked polyline, so a
		// curved route is never cut off at the edges.
		LatLngBounds.Builder b = LatLngBounds.builder();

		b.include(new LatLng(endPoint.latitude, endPoint.longitude));
		b.include(new LatLng(startPoint.latitude, startPoint.longitude));

		for (Polyline line : polylines) {
			for (LatLng latlon : line.getPoints()) {
				b.include(latlon);
			}
		}
		return b.build();
	}

	public void setVisible2(boolean isVisible) {
		try {
			visible = isVisible;
			// Only markers added through addMarker are toggled; startMarker, endMarker and the
			// polylines keep their current visibility.
			if (markers != null && markers.size() > 0) {
				for (int i = 0; i < markers.size(); i++) {
					Marker marker = markers.get(i);
					marker.setVisible(isVisible);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用于给路线添加MarkerOption点
	 */
	protected void addMarker(MarkerOptions options) {
		// A null options value is ignored, and a null result from the map is not tracked, so the
		// list only holds real markers.
		if (options == null) {
			return;
		}
		Marker marker = map.addMarker(options);
		if (marker != null) {
			markers.add(marker);
		}
	}

	/**
	 * 用于给路线添加polyline线路
	 */

	protected void addPolyline(PolylineOptions options) {
		// Tracked polylines are removed by removeOverlays and also define the camera bounds in
		// buildBounds.
		if (options == null) {
			return;
		}
		Polyline line = map.addPolyline(options);
		if (line != null) {
			polylines.add(line);
		}
	}
	
}
