package com.amap.api.services.route;

/** Stand-in for an AMap walk route answer (com.amap.api.services.route.WalkRouteResult); the stand-in search plans driving routes only. */
public class WalkRouteResult {
}
