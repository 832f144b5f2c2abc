package com.amap.api.services.route;

/** Stand-in for an AMap bus route answer (com.amap.api.services.route.BusRouteResult); the stand-in search plans driving routes only. */
public class BusRouteResult {
}
