/*
 * Fixed server addresses: API endpoints for news, teams, matches and players, plus upload
 * directories that image file names are appended to.
 */
package com.weldevio;

public class UrlData {

    public static final String MAIN_URL = "https://data-server.example/api/";

    public static final String IMAGE_URL = "http://data-server.example/uploads/";

    /**
     * NetworkRequest appends the file name from each JSON entry to these prefixes, so a flag file
     * name under TEAMS_IMAGE_URL becomes the full flag URL that is stored.
     */
    public static final String NEWS_IMAGE_URL = "http://data-server.example/uploads/news/";
    public static final String TEAMS_IMAGE_URL = "http://data-server.example/uploads/teams/";
    public static final String PLAYER_IMAGE_URL = "http://data-server.example/uploads/players/";

    public static final String NEWS_URL = "https://data-server.example/api/news/list?page=1";
    public static final String NEWS_URL_PAGE = "https://data-server.example/api/news/list?page=";
    public static final String TEAMS_URL = "https://data-server.example/api/team/list";
    public static final String MATCH_LIST = "https://data-server.example/api/match/list/";
    public static final String LINE_UP = "https://data-server.example/api/team/lineup";
    public static final String LIVE_EVENT = "https://data-server.example/api/match/liveEvent";
    /**
     * Ends in a slash; getTeamPlayers appends a team's security key to form that team's player
     * list address.
     */
    public static final String TEAMS_DETAILS = "https://data-server.example/api/team/player/list/";

}
