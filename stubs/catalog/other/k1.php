<?xml version="1.0" encoding="UTF-8"?>
<apps>
    <app>
        <iconurl>http://catalog.example/other/icon1.png</iconurl>
        <appname>Sample Puzzle</appname>
        <appurl>market://details?id=com.example.samplepuzzle</appurl>
    </app>
    <app>
        <iconurl>http://catalog.example/other/icon2.png</iconurl>
        <appname>Sample Camera</appname>
        <appurl>market://details?id=com.example.samplecamera</appurl>
    </app>
    <app>
        <iconurl>http://catalog.example/other/icon3.png</iconurl>
        <appname>Sample Notes</appname>
        <appurl>market://details?id=com.example.samplenotes</appurl>
    </app>
</apps>
