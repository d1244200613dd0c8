package com.evnelio.model;

/**
 * A video template: the VideoTemplatesModel state of a video made from it, plus the template's
 * sample, preview image and place in the list. Instances sort ascending by position.
 */
public class VideoTemplateModel extends VideoTemplatesModel implements Comparable<VideoTemplateModel> {

    private String sample_url;
    private String template_image_url;
    private int position;

    public String getSample_url() {
        return sample_url;
    }

    public void setSample_url(String sample_url) {
        this.sample_url = sample_url;
    }

    public String getTemplate_image_url() {
        return template_image_url;
    }

    public void setTemplate_image_url(String template_image_url) {
        this.template_image_url = template_image_url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int compareTo(VideoTemplateModel aModel) {
        return Integer.compare(position, aModel.position);
    }
}
