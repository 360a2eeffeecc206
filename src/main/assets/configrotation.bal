{"variant":{"width": 300, "height": 300},
 "views":[
  {"name": "clckws_rbtn", "type": "Custom:com.dalvidex.upkey.b4xradiobuttonv2", "left": 75, "top": 10, "width": 150, "height": 40, "text": "Clockwise"},
  {"name": "clckws_img", "type": "ImageView", "left": 100, "top": 55, "width": 100, "height": 80},
  {"name": "cnclckws_rbtn", "type": "Custom:com.dalvidex.upkey.b4xradiobuttonv2", "left": 75, "top": 150, "width": 150, "height": 40, "text": "Counterclockwise"},
  {"name": "cnclckws_img", "type": "ImageView", "left": 100, "top": 195, "width": 100, "height": 80}
 ]}
