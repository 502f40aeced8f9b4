package com.zaltavia.module_part_time.data;

/** An article of part_time_information.json: its title, cover picture and HTML body. */
public class Skin4PartTimeInformationData {
    public String title;
    public String pic;
    public String content;
}
