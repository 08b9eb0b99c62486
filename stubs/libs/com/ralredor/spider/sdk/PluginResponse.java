// Stand-in for the spider SDK's parse result, handed to the player callbacks' onParsed/onPluginResponse; the app reads none of its members.
package com.ralredor.spider.sdk;

public class PluginResponse {
}
