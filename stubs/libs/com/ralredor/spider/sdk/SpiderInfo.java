// Stand-in for the spider SDK's source info, handed to the player callbacks' onSourceInfo; the app reads none of its members.
package com.ralredor.spider.sdk;

public class SpiderInfo {
}
