<?xml version="1.0" encoding="UTF-8"?>
<apps>
    <app>
        <iconurl>http://catalog.example/other/icon4.png</iconurl>
        <appname>Sample Clock</appname>
        <appurl>market://details?id=com.example.sampleclock</appurl>
    </app>
    <app>
        <iconurl>http://catalog.example/other/icon5.png</iconurl>
        <appname>Sample Weather</appname>
        <appurl>market://details?id=com.example.sampleweather</appurl>
    </app>
</apps>
