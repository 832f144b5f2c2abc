package com.amap.api.services.route;

/** Stand-in for an AMap ride route answer (com.amap.api.services.route.RideRouteResult); the stand-in search plans driving routes only. */
public class RideRouteResult {
}
