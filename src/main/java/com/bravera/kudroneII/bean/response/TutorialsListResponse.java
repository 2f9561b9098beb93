package com.bravera.kudroneII.bean.response;

import java.util.List;

/**
 * One page of tutorials; the screen appends later pages to the first one's list.
 */
public class TutorialsListResponse extends BaseResponse {
    private List<TutorialsEntity> tutorialsList;

    public List<TutorialsEntity> getTutorialsList() {
        return tutorialsList;
    }

    /**
     * Name, list icon and page image of one tutorial, in Chinese and English; the image comes in a
     * large and a huge (1440x2560 screens) size.
     */
    public static class TutorialsEntity {
        private String namecn;
        private String nameen;
        private String iconcn;
        private String iconen;
        private String imagelargecn;
        private String imagelargeen;
        private String imagehugecn;
        private String imagehugeen;

        public String getNamecn() {
            return namecn;
        }

        public String getNameen() {
            return nameen;
        }

        public String getIconcn() {
            return iconcn;
        }

        public String getIconen() {
            return iconen;
        }

        public String getImagelargecn() {
            return imagelargecn;
        }

        public String getImagelargeen() {
            return imagelargeen;
        }

        public String getImagehugecn() {
            return imagehugecn;
        }

        public String getImagehugeen() {
            return imagehugeen;
        }
    }
}
