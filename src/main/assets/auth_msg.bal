{"variant":{"width": 300, "height": 200},
 "views":[
  {"name": "huella_img", "type": "ImageView", "left": 90, "top": 30, "width": 120, "height": 120}
 ]}
